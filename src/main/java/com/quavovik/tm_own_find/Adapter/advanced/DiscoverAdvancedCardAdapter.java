/*
 * Lists the cards of a card module, one row per DataBean. Each row shows a colored tag, a line of
 * text, a participant count and an image loaded through Glide. Rows are spaced by a bottom margin
 * that the last row drops. The listener is given at construction and set on the holder before each
 * bind.
 */
package com.quavovik.tm_own_find.Adapter.advanced;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BaseViewHolder;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

import java.util.List;

public class DiscoverAdvancedCardAdapter extends RecyclerView.Adapter<BaseViewHolder<AdvancedStyleData.DataBean>> {
    private final Context context;
    private final List<AdvancedStyleData.DataBean> dataBeanList;
    private final OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener;

    public DiscoverAdvancedCardAdapter(Context context, List<AdvancedStyleData.DataBean> dataBeanList,OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.onDiscoverAdvancedItemClickListener = onDiscoverAdvancedItemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder<AdvancedStyleData.DataBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder keeps the item count from when it was created, and convert compares each
        // position against it to find the last row.
        return new DiscoverAdvancedCardAdapter.CardHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_card_style, parent, false), getItemCount());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setOnDiscoverAdvancedItemClickListener(onDiscoverAdvancedItemClickListener);
        holder.convert(holder.itemView, position, dataBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataBeanList == null ? 0 : dataBeanList.size();
    }


    public static class CardHolder extends BaseViewHolder<AdvancedStyleData.DataBean> {
        private final Context context;
        private final int itemCount;

        public CardHolder(Context context, View view, int itemCount) {
            super(view);
            this.context = context;
            this.itemCount = itemCount;
        }

        /**
         * The lint suppression covers the count text being built by concatenation in code instead
         * of coming from a string resource.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void convert(View view, int position, AdvancedStyleData.DataBean dataBean) {
            super.convert(view, position, dataBean);
            // Every row except the last gets a 10dp bottom gap. The last row's gap is reset to 0,
            // because a reused view may still hold it.
            if (position != (itemCount - 1)) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = CommonUtil.dip2px(context, 10);
                view.setLayoutParams(layoutParams);
            } else {
                ((RecyclerView.LayoutParams) view.getLayoutParams()).bottomMargin = 0;
            }
            TextView tvTag = view.findViewById(R.id.tvTag);
            TextView tvTagText = view.findViewById(R.id.tvTagText);
            TextView tvTagNum = view.findViewById(R.id.tvTagNum);
            ImageView ivImage = view.findViewById(R.id.ivImage);


            // Fonts are applied on every bind, so a recycled view always gets these weights
            // whatever it held before.
            TMFontUtil.getInstance().setTextStyle(context, tvTag, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);
            TMFontUtil.getInstance().setTextStyle(context, tvTagText, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);
            TMFontUtil.getInstance().setTextStyle(context, tvTagNum, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);

            // The tag's text and color both come from the entry, so each card can have its own tag
            // color.
            tvTag.setTextColor(CommonUtil.transferColor(dataBean.getTag_color()));
            tvTag.setText(dataBean.getTag_text());
            tvTagText.setText(dataBean.getText());
            // TextUtils.isEmpty treats null and "" the same. A num_text of "128" shows "128人参与"
            // ("128 people participating"), while a missing value clears the field so a recycled
            // row doesn't keep an earlier count.
            if (!TextUtils.isEmpty(dataBean.getNum_text())) {
                tvTagNum.setText(dataBean.getNum_text() + "人参与");
            } else {
                tvTagNum.setText("");
            }

            // Unlike the big-image rows, no crop or corner transformation is applied, so scaling
            // is left to the ImageView's own settings.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(context)
                    .load(CommonUtil.transferUrl(dataBean.getImg_src()))
                    .thumbnail(0.3f)
                    .apply(options)
                    .into(ivImage);
        }
    }
}
