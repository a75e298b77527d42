/*
 * Shows the big image module by giving ModuleHolder's list a DiscoverAdvancedBigImgAdapter instead
 * of the default entry adapter.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.tm_own_find.Adapter.advanced.DiscoverAdvancedBigImgAdapter;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

import java.util.List;

/**
 * The big image module: its entries through DiscoverAdvancedBigImgAdapter.
 */
public class BigImgHolder extends ModuleHolder {

    public BigImgHolder(Context context, View view) {
        // The entry layout 0 is never read, because adapter is overridden and never uses it.
        super(context, view, 0);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<AdvancedStyleData.DataBean> entries) {
        // A new adapter is built on every convert, with the listener the holder has at that
        // moment.
        return new DiscoverAdvancedBigImgAdapter(context, entries, onDiscoverAdvancedItemClickListener);
    }
}
