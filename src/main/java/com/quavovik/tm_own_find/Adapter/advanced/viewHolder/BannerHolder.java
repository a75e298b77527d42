/*
 * Shows the banner module as a horizontal list of image entries, using ModuleHolder's title and
 * list binding with the image entry layout.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.tm_own_find.R;

/**
 * The banner module: its images side by side, one screen wide each.
 */
public class BannerHolder extends ModuleHolder {

    public BannerHolder(Context context, View view) {
        super(context, view, R.layout.item_advanced_entry_image);
    }

    /**
     * Horizontal and not reversed, so entries run left to right.
     */
    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }
}
