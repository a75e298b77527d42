/*
 * Shows the short banner module as a horizontal row of entries in the short entry layout, with
 * ModuleHolder's title and binding.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.tm_own_find.R;

/**
 * The short banner module: low images side by side.
 */
public class ShortBannerHolder extends ModuleHolder {

    public ShortBannerHolder(Context context, View view) {
        super(context, view, R.layout.item_advanced_entry_short);
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        // Horizontal and not reversed, so entries run left to right.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }
}
