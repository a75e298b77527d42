/*
 * Grid adapter for the bottom publish menu: each MenuData becomes a centered, vertically padded
 * TextView showing its name. A tap reports the item's position to the single listener set through
 * setOnItemClickListener, and the caller looks the item up in its own list.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.MenuResp;

import java.util.List;

/**
 * 底部弹出的发布菜单宫格
 */
public class NmPopopWindowAdapter extends RecyclerView.Adapter<NmPopopWindowAdapter.Holder> {
    /**
     * Held by reference, not copied, so a caller that changes this list must notify the adapter.
     */
    private final List<MenuResp.MenuData> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public NmPopopWindowAdapter(List<MenuResp.MenuData> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = CommonUtils.dip2px(parent.getContext(), 12);
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(parent.getResources().getColor(R.color.tm_qing_news_menu_text, null));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position).name);
        // The position is read when the item is tapped rather than captured at bind time, so it
        // stays right after items move. With no listener set, taps are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}
