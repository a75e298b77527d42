/*
 * Binds one topic group's tiles into a RecyclerView. setContent copies the shown entries and keeps
 * the full group, and onBindViewHolder draws each tile from its name and image. A click goes to
 * the listener either as an entry click or, for the "more" tile, as a request carrying the title
 * and full group. The listener, title and full group are read when a tile is clicked, so setting
 * them after binding still takes effect.
 */
package com.quavovik.tm_own_find.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.utils.CommonUtil;
import com.quavovik.tm_own_find.view.discover_new.DiscoverContract;
import com.quavovik.tm_own_find.view.discover_new.bean.DiscoverModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The tiles of one special topic group: image and name. A tile opens its target; with showMore,
 * the "more" tile (image value "more") asks for the whole group instead.
 */
public class DefaultModelSpecialAdapter extends RecyclerView.Adapter<DefaultModelSpecialAdapter.TileHolder> {
    private final Context mContext;
    private final boolean showMore;
    /**
     * A private copy of the shown entries, so later adds or removes on the caller's list don't
     * change what the adapter counts.
     */
    private final List<DiscoverModelItem> items = new ArrayList<>();
    /**
     * Kept by reference, not copied, and handed on unchanged by the "more" tile.
     */
    private List<DiscoverModelItem> allItems = new ArrayList<>();
    private String title;
    private DiscoverContract.DiscoverItemClickListener discoverItemClickListener;

    public DefaultModelSpecialAdapter(Context context, boolean showMore) {
        this.mContext = context;
        this.showMore = showMore;
    }

    public void setDiscoverItemClickListener(DiscoverContract.DiscoverItemClickListener discoverItemClickListener) {
        this.discoverItemClickListener = discoverItemClickListener;
    }

    public void setContent(String title, List<DiscoverModelItem> list) {
        // The shown tiles are the whole group, so the "more" tile hands on the same list that is
        // shown.
        setContent(title, list, list);
    }

    /** Shows list; allItems is the whole group that the "more" tile hands on. */
    public void setContent(String title, List<DiscoverModelItem> list, List<DiscoverModelItem> allItems) {
        this.title = title;
        this.allItems = allItems;
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_default_model_special, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TileHolder holder, int position) {
        DiscoverModelItem item = items.get(position);
        // A tile counts as "more" only when its image value is exactly "more" and showMore was
        // set; otherwise that same value goes to Glide like any other image.
        boolean more = showMore && "more".equals(item.getImageUrl());
        holder.name.setText(item.getModelName());
        if (more) {
            holder.icon.setImageResource(R.drawable.discover_more);
        } else {
            Glide.with(mContext).load(CommonUtil.transferUrl(item.getImageUrl())).into(holder.icon);
        }
        holder.itemView.setOnClickListener(v -> {
            // Without a listener, a click does nothing.
            if (discoverItemClickListener == null) {
                return;
            }
            if (more) {
                discoverItemClickListener.onMoreClick(title, allItems);
            } else {
                discoverItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        TileHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            name = itemView.findViewById(R.id.tvName);
        }
    }
}
