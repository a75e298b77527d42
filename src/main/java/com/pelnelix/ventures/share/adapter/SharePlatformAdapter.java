/*
 * Binds a list of platform icon entries into RecyclerView rows, each showing the image and label
 * of one TMSharePlatformIcon. A caller sets an OnItemClickListener, and a tap on a row passes back
 * that row's adapter position, so the caller must resolve the position against the same list order
 * it passed in. Each row's container is widened to a fixed share of the screen width the first
 * time its view is bound.
 */
package com.pelnelix.ventures.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.share.R;
import com.pelnelix.ventures.share.bean.TMSharePlatformIcon;
import com.pelnelix.ventures.tools.TMAndroid;

import java.util.List;

public class SharePlatformAdapter extends RecyclerView.Adapter<SharePlatformAdapter.SharePlatformViewHolder> {
    private final Context context;
    /**
     * Held by reference, not copied, and may be null, in which case the adapter reports zero
     * items.
     */
    private final List<TMSharePlatformIcon> tmSharePlatformIcons;
    /**
     * Optional, and taps are ignored while it is null; it is read at tap time, so setting it after
     * binding still takes effect.
     */
    private OnItemClickListener onItemClickListener;

    public SharePlatformAdapter(Context context, List<TMSharePlatformIcon> tmSharePlatformIcons) {
        this.context = context;
        this.tmSharePlatformIcons = tmSharePlatformIcons;
    }

    @NonNull
    @Override
    public SharePlatformViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SharePlatformViewHolder(LayoutInflater.from(context).inflate(R.layout.item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SharePlatformViewHolder holder, final int position) {
        TMSharePlatformIcon tmSharePlatformIcon = tmSharePlatformIcons.get(position);
        holder.image.setImageResource(tmSharePlatformIcon.getIcon());
        holder.text.setText(tmSharePlatformIcon.getText());

        // Size each item to a fifth of the screen width, only once per view
        if (holder.llPlatform.getTag() == null || !(boolean) holder.llPlatform.getTag()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.llPlatform.getLayoutParams();
            // Integer division: a 1080-pixel-wide display gives 216 pixels per item, and any
            // remainder is dropped.
            layoutParams.width = TMAndroid.getDisplayMetrics(context).widthPixels / 5;
            holder.llPlatform.setLayoutParams(layoutParams);
            // A true tag marks this view as already sized, so a recycled holder skips the resize
            // on later binds.
            holder.llPlatform.setTag(true);
        }

        // The position captured here is the one this row was bound with.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tmSharePlatformIcons == null ? 0 : tmSharePlatformIcons.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class SharePlatformViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llPlatform;
        ImageView image;
        TextView text;

        public SharePlatformViewHolder(@NonNull View itemView) {
            super(itemView);
            llPlatform = itemView.findViewById(R.id.ll_platform);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
        }
    }
}
