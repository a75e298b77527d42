/*
 * The single callback DiscoverFragment registers on the advanced list's adapter; it receives the
 * clicked entry and opens its url.
 */
package com.quavovik.tm_own_find.Listener;

import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

/**
 * Told which entry of the advanced Discover page was clicked.
 */
public interface OnDiscoverAdvancedItemClickListener {
    void onItemClick(AdvancedStyleData.DataBean dataBean);
}
