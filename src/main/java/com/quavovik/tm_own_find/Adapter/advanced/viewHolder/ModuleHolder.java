/*
 * Binds a module row. convert sets the title, hiding it when null or empty, and fills rvContent
 * through two hooks, layoutManager and adapter. Subclasses override these hooks to change the
 * list's arrangement or to replace its adapter. The defaults give a vertical list and a
 * DiscoverAdvancedItemAdapter using the constructor's entry layout.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.tm_own_find.Adapter.advanced.DiscoverAdvancedItemAdapter;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

import java.util.List;

/**
 * A module shown as its title over a list of its entries (tvTitle, rvContent). Subclasses pick the
 * list's layout manager and the entries' layout, or the whole list adapter.
 */
public class ModuleHolder extends BaseViewHolder<AdvancedStyleData> {
    protected final Context context;
    private final int entryLayout;

    public ModuleHolder(Context context, View view, int entryLayout) {
        super(view);
        this.context = context;
        this.entryLayout = entryLayout;
    }

    @Override
    public void convert(View view, int position, AdvancedStyleData data) {
        super.convert(view, position, data);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(data.getTitle());
        tvTitle.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
        RecyclerView rvContent = view.findViewById(R.id.rvContent);
        // A recycled holder keeps the manager from its first bind, so layoutManager runs once per
        // holder while the adapter is replaced on every bind.
        if (rvContent.getLayoutManager() == null) {
            rvContent.setLayoutManager(layoutManager());
        }
        rvContent.setAdapter(adapter(data.getData()));
    }

    protected RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(context);
    }

    /**
     * Passes on the listener the holder has when convert runs; a listener set later doesn't reach
     * these entries.
     */
    protected RecyclerView.Adapter<?> adapter(List<AdvancedStyleData.DataBean> entries) {
        return new DiscoverAdvancedItemAdapter(context, entries, entryLayout, onDiscoverAdvancedItemClickListener);
    }
}
