/*
 * Shows the second weather style as a vertical list of icon entries, each with its text, through
 * ModuleHolder's binding.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.tm_own_find.R;

/**
 * The second weather style: each entry's icon and text one under the other.
 */
public class Weather2Holder extends ModuleHolder {

    public Weather2Holder(Context context, View view) {
        super(context, view, R.layout.item_advanced_entry_icon);
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        // Vertical and not reversed, so entries run top to bottom.
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }
}
