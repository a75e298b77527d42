/*
 * Lists the images of a big-image module, one wide row per DataBean. Each row's height is set from
 * the screen width, with a 10dp gap below every row except the last. The image is loaded through
 * Glide, center-cropped with rounded corners, and the title strip is shown only when the entry has
 * text. The click listener is given at construction and applied to the holder before each bind.
 */
package com.quavovik.tm_own_find.Adapter.advanced;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BaseViewHolder;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

import java.util.List;

public class DiscoverAdvancedBigImgAdapter  extends RecyclerView.Adapter<BaseViewHolder<AdvancedStyleData.DataBean>> {
    private final Context context;
    private final List<AdvancedStyleData.DataBean> dataBeanList;
    private final OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener;

    public DiscoverAdvancedBigImgAdapter(Context context, List<AdvancedStyleData.DataBean> dataBeanList,OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener){
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.onDiscoverAdvancedItemClickListener = onDiscoverAdvancedItemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder<AdvancedStyleData.DataBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item count is read once when the holder is created. The last-row test in convert
        // uses the list size from that moment, even after the holder is reused.
        return  new BigImgHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_big_img_style, parent, false), getItemCount());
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


    public static class BigImgHolder extends BaseViewHolder<AdvancedStyleData.DataBean>{
        private final Context context;
        private final int itemCount;

        public BigImgHolder(Context context, View view, int itemCount) {
            super(view);
            this.context = context;
            this.itemCount = itemCount;
        }

        @Override
        public void convert(View view, int position, AdvancedStyleData.DataBean dataBean) {
            super.convert(view, position, dataBean);
            DisplayMetrics displayMetrics = TMAndroid.getDisplayMetrics(context);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The height is half of the screen width minus 21dp on each side. For example, on a
            // 1080px-wide screen where 21dp is 63px, the height is (1080 − 126) / 2 = 477px.
            layoutParams.height = (displayMetrics.widthPixels - CommonUtil.dip2px(context, 21) * 2) / 2;
            // Recycled views may still carry an earlier margin, so both branches set it: 10dp
            // between rows and 0 under the last row.
            if(position != (itemCount - 1)){
                layoutParams.bottomMargin = CommonUtil.dip2px(context, 10);
            }else{
                layoutParams.bottomMargin = 0;
            }
            view.setLayoutParams(layoutParams);
            ImageView ivBanner = view.findViewById(R.id.ivBanner);
            TextView tvBanner = view.findViewById(R.id.tvBanner);
            LinearLayout llBannerTitle = view.findViewById(R.id.llBannerTitle);

            TMFontUtil.getInstance().setTextStyle(context, tvBanner, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);

            // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4. CenterCrop runs before
            // RoundedCorners, so the 5dp corners are cut from the already-cropped bitmap.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(TMDensity.dipToPx(context, 5))));
            Glide.with(context)
                    .load(CommonUtil.transferUrl(dataBean.getImg_src()))
                    .thumbnail(0.3f)
                    .apply(options)
                    .into(ivBanner);
            tvBanner.setText(dataBean.getText());
            // INVISIBLE rather than GONE keeps the title strip's space, so rows with and without
            // text keep the same layout.
            if(TextUtils.isEmpty(dataBean.getText())){
                llBannerTitle.setVisibility(View.INVISIBLE);
            }else{
                llBannerTitle.setVisibility(View.VISIBLE);
            }
        }
    }
}
