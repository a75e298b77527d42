/*
 * Serves as the base for rows of the advanced Discover list. An adapter sets the click listener
 * and then calls convert, which wires a row click only when the bound data is a single entry.
 * Module rows holding AdvancedStyleData get no row click here and wire their own entries through
 * setClick.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

/**
 * A row of the advanced Discover page. convert binds the row; a row that shows one entry
 * (AdvancedStyleData.DataBean) opens that entry's target when clicked.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected int parentPosition;
    protected OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setOnDiscoverAdvancedItemClickListener(OnDiscoverAdvancedItemClickListener listener) {
        this.onDiscoverAdvancedItemClickListener = listener;
    }

    public void convert(View view, int position, T data) {
        if (data instanceof AdvancedStyleData.DataBean) {
            setClick(view, (AdvancedStyleData.DataBean) data);
        }
    }

    protected void setClick(View view, AdvancedStyleData.DataBean dataBean) {
        // The listener field is read when the click happens, so a listener set after binding is
        // used, and a null one makes the click do nothing.
        view.setOnClickListener(v -> {
            if (onDiscoverAdvancedItemClickListener != null) {
                onDiscoverAdvancedItemClickListener.onItemClick(dataBean);
            }
        });
    }
}
