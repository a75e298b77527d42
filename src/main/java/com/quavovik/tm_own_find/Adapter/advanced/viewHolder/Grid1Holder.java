/*
 * Shows a grid module with four entries per row, and outside the "more" page trims it to the first
 * eight entries before ModuleHolder's adapter gets them.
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
 * The first grid module: 4 entries a row. Out of the "more" page (isMore) it shows two rows at most.
 */
public class Grid1Holder extends ModuleHolder {
    private final boolean isMore;

    public Grid1Holder(Context context, View view, boolean isMore) {
        super(context, view, R.layout.item_advanced_entry_icon);
        this.isMore = isMore;
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        return new GridLayoutManager(context, 4);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<AdvancedStyleData.DataBean> entries) {
        // With isMore false, eleven entries become entries 0 to 7; a null list, or one with eight
        // or fewer entries, passes through unchanged.
        return super.adapter(isMore || entries == null || entries.size() <= 4 * 2 ? entries : entries.subList(0, 4 * 2));
    }
}
