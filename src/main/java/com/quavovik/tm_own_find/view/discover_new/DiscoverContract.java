/*
 * Holds the Discover page's click contract, which the special adapters call and DiscoverFragment
 * implements.
 */
package com.quavovik.tm_own_find.view.discover_new;

import com.quavovik.tm_own_find.view.discover_new.bean.DiscoverModelItem;

import java.util.List;

public interface DiscoverContract {

    /** Told which tile was clicked, or that a group's "more" tile asks for all its tiles. */
    interface DiscoverItemClickListener {
        void onItemClick(DiscoverModelItem item);

        /**
         * items is the group's full tile list, which DiscoverFragment shows in a dialog.
         */
        void onMoreClick(String title, List<DiscoverModelItem> items);
    }
}
