/*
 * Shows the long banner module as a vertical list of entries in the short entry layout, with
 * ModuleHolder's title and binding.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.tm_own_find.R;

/**
 * The long banner module: low images one under the other.
 */
public class LongBannerHolder extends ModuleHolder {

    public LongBannerHolder(Context context, View view) {
        super(context, view, R.layout.item_advanced_entry_short);
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        // Vertical and not reversed, so entries run top to bottom.
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }
}
