/*
 * Shows a grid module with two entries per row, and outside the "more" page trims it to the first
 * four entries before ModuleHolder's adapter gets them.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

import java.util.List;

/**
 * The second grid module: 2 entries a row. Out of the "more" page (isMore) it shows two rows at most.
 */
public class Grid2Holder extends ModuleHolder {
    private final boolean isMore;

    public Grid2Holder(Context context, View view, boolean isMore) {
        super(context, view, R.layout.item_advanced_entry_short);
        this.isMore = isMore;
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        return new GridLayoutManager(context, 2);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<AdvancedStyleData.DataBean> entries) {
        // With isMore false, five entries become entries 0 to 3; a null list, or one with four or
        // fewer entries, passes through unchanged.
        return super.adapter(isMore || entries == null || entries.size() <= 2 * 2 ? entries : entries.subList(0, 2 * 2));
    }
}
