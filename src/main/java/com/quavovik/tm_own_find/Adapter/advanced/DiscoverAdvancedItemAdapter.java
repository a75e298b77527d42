/*
 * Adapts a module's entry list for a RecyclerView. Each row is inflated from the layout id given
 * to the constructor and wrapped in an EntryHolder. The holder then receives the click listener
 * and is bound through convert, which wires the click in BaseViewHolder and fills the image and
 * text. The layout must contain ivImage and tvText, since convert looks them up and casts them.
 */
package com.quavovik.tm_own_find.Adapter.advanced;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BaseViewHolder;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

import java.util.List;

/**
 * Lists a module's entries in the given entry layout: its image (ivImage) and text (tvText).
 */
public class DiscoverAdvancedItemAdapter extends RecyclerView.Adapter<BaseViewHolder<AdvancedStyleData.DataBean>> {
    private final Context context;
    private final List<AdvancedStyleData.DataBean> dataBeanList;
    private final int entryLayout;
    private final OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener;

    public DiscoverAdvancedItemAdapter(Context context, List<AdvancedStyleData.DataBean> dataBeanList, int entryLayout,
                                       OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.entryLayout = entryLayout;
        this.onDiscoverAdvancedItemClickListener = onDiscoverAdvancedItemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder<AdvancedStyleData.DataBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The constructor's context, not the parent's, goes to the holder, and Glide loads with
        // it.
        return new EntryHolder(context, LayoutInflater.from(parent.getContext()).inflate(entryLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<AdvancedStyleData.DataBean> holder, int position) {
        // Set again on every bind, so a recycled holder always carries this adapter's listener
        // before convert wires the click.
        holder.setOnDiscoverAdvancedItemClickListener(onDiscoverAdvancedItemClickListener);
        holder.convert(holder.itemView, position, dataBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called and never reads the
        // null list.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    static class EntryHolder extends BaseViewHolder<AdvancedStyleData.DataBean> {
        private final Context context;

        EntryHolder(Context context, View view) {
            super(view);
            this.context = context;
        }

        @Override
        public void convert(View view, int position, AdvancedStyleData.DataBean dataBean) {
            // The super call makes a click on the row open this entry.
            super.convert(view, position, dataBean);
            Glide.with(context).load(CommonUtil.transferUrl(dataBean.getImg_src())).into((ImageView) view.findViewById(R.id.ivImage));
            ((TextView) view.findViewById(R.id.tvText)).setText(dataBean.getText());
        }
    }
}
