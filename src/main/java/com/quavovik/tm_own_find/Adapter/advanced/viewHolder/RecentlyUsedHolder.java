/*
 * Shows the recently used module as one horizontally scrolling row of icon entries, with
 * ModuleHolder's title and binding.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.tm_own_find.R;

/**
 * The recently used module: icons with their names in one scrolling row.
 */
public class RecentlyUsedHolder extends ModuleHolder {

    public RecentlyUsedHolder(Context context, View view) {
        super(context, view, R.layout.item_advanced_entry_icon);
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        // Horizontal and not reversed, so entries run left to right.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }
}
