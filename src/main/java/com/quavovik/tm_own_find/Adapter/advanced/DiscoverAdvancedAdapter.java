/*
 * Renders a list of differently styled discover modules from AdvancedStyleData entries.
 * getItemViewType turns each entry's type string, plus style_type for weather, into one of the int
 * constants, and onCreateViewHolder inflates the layout and holder that match. onBindViewHolder
 * gives the holder its position and the click listener, then calls convert with that entry. The
 * isMore flag only reaches the two grid holders. Entries of type "header" or of an unknown type
 * get an EmptyHolder that draws nothing.
 */
package com.quavovik.tm_own_find.Adapter.advanced;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BannerHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BaseViewHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BigImgHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.CardHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.FourImgHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.Grid1Holder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.Grid2Holder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.LongBannerHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.OblateImgHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.RecentlyUsedHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.ShortBannerHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.Weather1Holder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.Weather2Holder;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

import java.util.List;

/**
 * The VIEW_TYPE constants link getItemViewType to onCreateViewHolder. A new module type needs a
 * case in the switch and a branch in the if-chain; otherwise it renders as an empty row.
 */
public class DiscoverAdvancedAdapter extends RecyclerView.Adapter<BaseViewHolder<AdvancedStyleData>> {
    //头部
    private static final int VIEW_TYPE_HEADER = 1;

    //banner
    private static final int VIEW_TYPE_BANNER = 2;

    //天气样式1
    private static final int VIEW_TYPE_WEATHER1 = 3;

    //天气样式2
    private static final int VIEW_TYPE_WEATHER2 = 4;

    //最近使用
    private static final int VIEW_TYPE_RECENTLY_USED = 5;

    //格子样式1
    private static final int VIEW_TYPE_GRID1 = 6;

    //格子样式2
    private static final int VIEW_TYPE_GRID2 = 7;

    //扁图
    private static final int VIEW_TYPE_OBLATE_IMG = 8;

    //左一右三
    private static final int VIEW_TYPE_FOUR_IMG = 9;

    //短banner
    private static final int VIEW_TYPE_SHORT_BANNER = 10;

    //长banner
    private static final int VIEW_TYPE_LONG_BANNER = 11;

    //大图模块
    private static final int VIEW_TYPE_BIG_IMG = 12;

    //卡片模块
    private static final int VIEW_TYPE_CARD = 13;


    private final Context context;
    /**
     * The list is kept by reference, so a caller that changes it must also call one of
     * RecyclerView's notify methods.
     */
    private final List<AdvancedStyleData> advancedStyleDataList;
    private OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener;

    /**
     * Only Grid1Holder and Grid2Holder receive this flag; every other holder is built without it.
     */
    private final boolean isMore;

    /**
     * Same as the three-argument form with isMore set to false.
     */
    public DiscoverAdvancedAdapter(Context context, List<AdvancedStyleData> advancedStyleDataList) {
        this(context, advancedStyleDataList, false);
    }

    public DiscoverAdvancedAdapter(Context context, List<AdvancedStyleData> advancedStyleDataList, boolean isMore) {
        this.context = context;
        this.advancedStyleDataList = advancedStyleDataList;
        this.isMore = isMore;
    }

    @NonNull
    @Override
    public BaseViewHolder<AdvancedStyleData> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // VIEW_TYPE_HEADER has no branch here, so "header" entries fall through to EmptyHolder, as
        // does the default type 0 from getItemViewType.
        if(viewType == VIEW_TYPE_BANNER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_banner_style, parent, false);
            return new BannerHolder(context, view);
        }else if(viewType == VIEW_TYPE_WEATHER1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_weather_style_1, parent, false);
            return new Weather1Holder(context, view);
        }else if(viewType == VIEW_TYPE_WEATHER2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_weather_style_2, parent, false);
            return new Weather2Holder(context, view);
        }else if(viewType == VIEW_TYPE_RECENTLY_USED){
            // Recently-used, both grids, big-image and card modules share this parent layout; the
            // holder class decides what fills it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_common_parent_style, parent, false);
            return new RecentlyUsedHolder(context, view);
        }else if(viewType == VIEW_TYPE_GRID1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_common_parent_style, parent, false);
            return new Grid1Holder(context, view, isMore);
        }else if(viewType == VIEW_TYPE_GRID2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_common_parent_style, parent, false);
            return new Grid2Holder(context, view, isMore);
        }else if (viewType == VIEW_TYPE_OBLATE_IMG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_oblate_img_style, parent, false);
            return new OblateImgHolder(context, view);
        }else if (viewType == VIEW_TYPE_FOUR_IMG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_left1_right3_image_style, parent, false);
            return new FourImgHolder(context, view);
        }else if (viewType == VIEW_TYPE_SHORT_BANNER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_short_banner_style, parent, false);
            return new ShortBannerHolder(context, view);
        }else if (viewType == VIEW_TYPE_LONG_BANNER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_long_banner_style, parent, false);
            return new LongBannerHolder(context, view);
        }else if (viewType == VIEW_TYPE_BIG_IMG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_common_parent_style, parent, false);
            return new BigImgHolder(context, view);
        }else if (viewType == VIEW_TYPE_CARD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_common_parent_style, parent, false);
            return new CardHolder(context, view);
        }
        // The fallback row uses a separate empty layout and binds nothing, so unrecognised data
        // takes a row but shows no content.
        return new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_empty_style, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The position and listener are set before convert, so they are already in place when the
        // holder binds the entry.
        holder.setParentPosition(position);
        holder.setOnDiscoverAdvancedItemClickListener(onDiscoverAdvancedItemClickListener);
        holder.convert(holder.itemView, position, advancedStyleDataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. RecyclerView then never calls onBindViewHolder or
        // getItemViewType, so their get(position) calls are not reached.
        return advancedStyleDataList == null ? 0 : advancedStyleDataList.size();
    }

    public void setOnDiscoverAdvancedItemClickListener(OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener) {
        this.onDiscoverAdvancedItemClickListener = onDiscoverAdvancedItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        AdvancedStyleData advancedStyleData = advancedStyleDataList.get(position);
        // A Java switch on a null String throws NullPointerException, so every entry must have a
        // non-null type.
        switch (advancedStyleData.getType()) {
            case "header":
                return VIEW_TYPE_HEADER;
            case "banner":
                return VIEW_TYPE_BANNER;
            case "weather":
                // Only style_type 1 selects weather style 1; any other value, including 0, selects
                // style 2.
                int styleType = advancedStyleData.getStyle_type();
                if(styleType == 1){
                    return VIEW_TYPE_WEATHER1;
                }else{
                    return VIEW_TYPE_WEATHER2;
                }
            case "recently_used":
                return VIEW_TYPE_RECENTLY_USED;
            case "grid1":
                return VIEW_TYPE_GRID1;
            case "grid2":
                return VIEW_TYPE_GRID2;
            case "oblate_img":
                return VIEW_TYPE_OBLATE_IMG;
            case "four_img":
                return VIEW_TYPE_FOUR_IMG;
            case "short_banner":
                return VIEW_TYPE_SHORT_BANNER;
            case "long_banner":
                return VIEW_TYPE_LONG_BANNER;
            case "big_img":
                return VIEW_TYPE_BIG_IMG;
            case "card":
                return VIEW_TYPE_CARD;
        }
        // RecyclerView's default view type is 0, which matches no branch in onCreateViewHolder, so
        // the row gets an EmptyHolder.
        return super.getItemViewType(position);
    }


    /**
     * convert is left empty and does not call the base implementation, so nothing is bound on
     * these rows.
     */
    public static class EmptyHolder extends BaseViewHolder<AdvancedStyleData>{

        public EmptyHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void convert(View view, int position, AdvancedStyleData advancedStyleData) {

        }
    }
}
