/*
 * Binds live-stream entries to list cards. Each card shows a cover, a site logo and name, and a
 * status badge whose colour and text follow liveStatus. When the status is 0 the card shows
 * countdown, reservation and start-time views; for any other status it shows the viewer count, the
 * comment count and the action buttons instead. A payload bind refreshes only the countdown, so a
 * timer can update a card without a full rebind. Each holder reads the theme colour and app config
 * once when it is created. Every full bind then reads those cached values and sets click handlers
 * for playback, sharing, the VR preview and reservations.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.base.entity.Live;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.VideoNewPlayActivity;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.util.AppInfoUtils;
import com.pelbelio.news.mobile.live_xm.util.CropCircleTransformation;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.util.LiveUtils;
import com.pelbelio.news.mobile.live_xm.util.VideoTimeUtils;
import com.pelbelio.news.mobile.live_xm.video.LivePlayRequest;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.xw.vrlibrary.manager.VR360ConfigBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class LiveListNewAdapter extends RecyclerView.Adapter<LiveListNewAdapter.LiveNewViewHolder>  {

    /**
     * Created on the first reservation tap with that card's context. It is then reused for every
     * later reservation from any card.
     */
    private LivePlayRequest request;

    /**
     * Holds the caller's list by reference, so getItemCount and binding always read its current
     * contents.
     */
    private List<LiveDetailsRes> mList = new ArrayList<>();
    /**
     * Circle-crop options shared by both logo loads in the full bind.
     */
    private RequestOptions mOptions;


    public LiveListNewAdapter(Context context, List<LiveDetailsRes> list) {
        this.mList = list;
        mOptions = new RequestOptions()
                .transform(new CropCircleTransformation());
    }

    @Override
    public LiveNewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the item view itself.
        return new LiveNewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_list_new_item, parent, false));
    }
    /**
     * 局部更新
     */
    @Override
    public void onBindViewHolder(@NonNull LiveNewViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the super call falls through to the two-argument full bind below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is inspected, and only when it is a LiveDetailsRes. Any other
            // payload leaves the card unchanged.
            if (payloads.get(0) instanceof LiveDetailsRes) {
                LiveDetailsRes liveDetailsRes = (LiveDetailsRes) payloads.get(0);
                // Uses the same rule as the full bind: the countdown is visible only when the flag
                // is 1 and the status is 0. Otherwise it is hidden.
                if (liveDetailsRes.is_count_down == 1 && liveDetailsRes.liveStatus == 0) {
                    holder.linearCountdown.setVisibility(View.VISIBLE);
                    holder.textTime.setText(VideoTimeUtils.countDownTime(liveDetailsRes.countdown));
                } else {
                    holder.linearCountdown.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(LiveNewViewHolder holder, int position) {
        // Stores the adapter position on the item view as its tag.
        holder.itemView.setTag(position);
        LiveDetailsRes res = mList.get(position);
        // Runs on every full bind, so a card that scrolls back into view is reported again.
        VideoUtils.trackShow(res.getId(), "直播");
        // The cover URL stays at this default when the attachment list is null or empty, or its
        // first element is null.
        String coverUrl = "";
        if (res.getAttchments() != null && res.getAttchments().size() > 0 && res.getAttchments().get(0) != null) {
            coverUrl = res.getAttchments().get(0).getUrl();
        }

        Glide.with(holder.itemView.getContext()).load(coverUrl).into(holder.imageCoverLive);
        // The creator name always comes from the app itself, not from the item.
        holder.creator_name.setText(AppInfoUtils.getAppName(holder.itemView.getContext()));

        // Uses the config's siteLogo when config exists and the logo is non-empty. Otherwise it
        // falls back to the app bitmap from AppInfoUtils. Both are circle-cropped through
        // mOptions.
        if (holder.config != null && !TextUtils.isEmpty(holder.config.siteLogo)) {
            Glide.with(holder.itemView.getContext()).load(holder.config.siteLogo).apply(mOptions).into(holder.creator_logo);
        } else {
            Glide.with(holder.itemView.getContext()).load(AppInfoUtils.getBitmap(holder.itemView.getContext())).apply(mOptions).into(holder.creator_logo);
        }

        // The badge background in the item layout must be a GradientDrawable, or this cast throws
        // ClassCastException. setColor recolours it in place on every bind.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.textState.getBackground();
        // Status 0 case. Every view that the other branch touches is set here too, because holders
        // are recycled between items of different status.
        if (res.liveStatus == 0) {
            gradientDrawable.setColor(Color.parseColor("#F65656"));
            holder.textState.setText(holder.textState.getResources().getString(R.string.biz_live_xm_state_after));
            holder.reservationNum.setVisibility(View.GONE);
            holder.linearImgBtn.setVisibility(View.GONE);
            // The countdown text comes from VideoTimeUtils.countDownTime applied to the item's
            // countdown value.
            if (res.is_count_down == 1) {
                holder.linearCountdown.setVisibility(View.VISIBLE);
                holder.textTime.setText(VideoTimeUtils.countDownTime(res.countdown));
            } else {
                holder.linearCountdown.setVisibility(View.GONE);
            }
            // The reservation button appears only when openSubscribe is exactly 1.
            if (res.openSubscribe == 1) {
                holder.tvReservation.setVisibility(View.VISIBLE);
            } else {
                holder.tvReservation.setVisibility(View.GONE);
            }
            holder.tvStartTime.setVisibility(View.VISIBLE);
        } else {
            // Status 1 uses the theme colour with a dot prefix. Any other non-zero status uses
            // config.helpColor when it is set, else the theme colour.
            if (res.liveStatus == 1) {
                gradientDrawable.setColor(holder.themeColor);
                holder.textState.setText("·" + holder.textState.getResources().getString(R.string.biz_live_xm_state_now));
            } else {
                holder.textState.setText(holder.textState.getResources().getString(R.string.biz_live_xm_state_before));
                if (holder.config != null && !TextUtils.isEmpty(holder.config.helpColor)) {
                    // Color.parseColor throws IllegalArgumentException if helpColor is not a valid
                    // colour string.
                    gradientDrawable.setColor(Color.parseColor(holder.config.helpColor));
                } else {
                    gradientDrawable.setColor(holder.themeColor);
                }

            }
            // Hides the pre-start views and shows the action buttons, which mirrors the status-0
            // branch.
            holder.tvStartTime.setVisibility(View.GONE);
            if (holder.config != null && holder.config.isEnableScanNum) {
                holder.reservationNum.setVisibility(View.VISIBLE);
                // Shown only when the config enables the viewer count. If config is null the count
                // is hidden.
                holder.reservationNum.setText(res.getOnline_count() + "人观看");
            } else {
                holder.reservationNum.setVisibility(View.GONE);
            }
            holder.linearCountdown.setVisibility(View.GONE);
            holder.tvReservation.setVisibility(View.GONE);
            holder.linearImgBtn.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the count into text before it is passed to
            // setText.
            holder.tvLiveComment.setText(res.getCommentable_count() + "");

        }
        holder.tvLiveTitle.setText(res.getTitle());
        // Set for every status, but the view is visible only in the status-0 branch.
        holder.tvStartTime.setText(res.startTime+"开始");
        // All listeners are replaced on each bind and capture the current item, so a recycled card
        // always acts on the item it now shows.
        holder.shareImg.setOnClickListener(view -> {

            TMLinkShare tmShare = new TMLinkShare();
            tmShare.setDescription(res.getSummary());
            tmShare.setTitle(res.getTitle());
            // Thumbnail priority is config shareLogo first, then the first attachment's URL if
            // non-empty; otherwise no thumbnail is set.
            if(holder.config!=null && !TextUtils.isEmpty(holder.config.shareLogo))
            {
                tmShare.setThumb(holder.config.shareLogo);
            }
            else if (res.getAttchments() != null && res.getAttchments().size() > 0 && res.getAttchments().get(0) != null) {
                Live.AttchmentsBean attchmentsBean = res.getAttchments().get(0);
                if (!TextUtils.isEmpty(attchmentsBean.getUrl())) {
                    tmShare.setThumb(attchmentsBean.getUrl());
                }
            }
            tmShare.setUrl(res.shareUrl);


            // Only the success callback acts. It increments forward_num, reports the share, and
            // sends a GSEventManager event when the platform name is non-empty. Error and cancel
            // do nothing.
            TMShareUtil.getInstance(holder.itemView.getContext()).shareLink(tmShare, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    LogUtils.d("info","====分享成功===");
                    IncVideoUtils.incVideoScan(holder.itemView.getContext(), res.getId(), "forward_num");
                    VideoUtils.share(res.getId(), platform.getName(), "直播");
                    if (!TextUtils.isEmpty(platform.getName())) {
                        GSEventManager.getInstance(holder.itemView.getContext()).trackShare(platform.getName(), res.getId(), res.getTitle(), res.shareUrl);
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });

        });
        holder.itemView.setOnClickListener(view -> {
            // With an empty h5LiveUrl, opens VideoNewPlayActivity with the item id under
            // PARAM_LIVE_ID. Otherwise it hands the whole item to LiveUtils.startLiveAndId.
            if(TextUtils.isEmpty(res.h5LiveUrl)){
                Intent intent = new Intent(holder.itemView.getContext(), VideoNewPlayActivity.class);
                intent.putExtra("PARAM_LIVE_ID", res.getId());
                holder.itemView.getContext().startActivity(intent);
            }else{
                LiveUtils.startLiveAndId(holder.itemView.getContext(),res);
            }
        });
        holder.imageVr360.setOnClickListener(view -> {
            // An empty previewUrl shows a toast instead of opening the embedded VR360 viewer.
            if (!TextUtils.isEmpty(res.previewUrl)) {
                VR360ConfigBundle.newInstance()
                        .setFilePath(res.previewUrl)
                        .startEmbeddedActivity(holder.itemView.getContext());
            } else {
                ToastUtil.showToast("视频地址为空");
            }
        });
        holder.tvReservation.setOnClickListener(view -> {
            // Lazily creates the shared request on first use.
            if (request == null) {
                request = new LivePlayRequest(holder.itemView.getContext());
            }
            request.liveReserva(res.getId());
        });



    }



    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the item's child views plus the theme colour and config read at creation. Binding
     * reads these cached values instead of fetching them again.
     */
    class LiveNewViewHolder extends RecyclerView.ViewHolder {

        private TextView textState;
        private TextView textTime;
        private TextView reservationNum;
        private TextView tvReservation;
        private TextView tvLiveTitle;
        private TextView tvStartTime;
        private TextView tvLiveComment;
        private ImageView imageComment;
        private ImageView imageCoverLive;
        private ImageView shareImg;
        private LinearLayout linearImgBtn;
        private LinearLayout linearCountdown;
        private ImageView imageVr360;
        private ImageView creator_logo;
        private TextView creator_name;
        private View view_line;
        private TextView tv_attent;

        /**
         * Parsed once per holder. Color.parseColor throws IllegalArgumentException if the stored
         * theme colour string is invalid.
         */
        private int themeColor;
        /**
         * May be null. Every use in binding checks for null before reading it.
         */
        private AppConfig.Config config;

        public LiveNewViewHolder(View itemView) {
            super(itemView);
            textState = itemView.findViewById(R.id.text_state);
            textTime = itemView.findViewById(R.id.text_time);
            reservationNum = itemView.findViewById(R.id.reservation_num);
            tvReservation = itemView.findViewById(R.id.tv_reservation);
            tvLiveTitle = itemView.findViewById(R.id.tv_live_title);
            tvStartTime = itemView.findViewById(R.id.tv_start_time);
            tvLiveComment = itemView.findViewById(R.id.tv_live_comment);
            imageComment = itemView.findViewById(R.id.image_comment);
            imageCoverLive = itemView.findViewById(R.id.image_cover_live);
            shareImg = itemView.findViewById(R.id.share_img);
            linearImgBtn = itemView.findViewById(R.id.linear_img_btn);
            linearCountdown = itemView.findViewById(R.id.linear_countdown);
            imageVr360 = itemView.findViewById(R.id.image_vr360);
            creator_logo = itemView.findViewById(R.id.creator_logo);
            creator_name = itemView.findViewById(R.id.creator_name);
            view_line = itemView.findViewById(R.id.view_line);
            tv_attent = itemView.findViewById(R.id.tv_attent);

            themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext()));
            config = AppConfiger.getInstance().getConfig(itemView.getContext());
            // Comment-count visibility is decided once here and never changed by binding. When
            // config is null, the layout's own visibility stays in effect.
            if (config != null) {
                if (config.isEnableCommentNum) {
                    tvLiveComment.setVisibility(View.VISIBLE);
                    imageComment.setVisibility(View.VISIBLE);
                } else {
                    tvLiveComment.setVisibility(View.GONE);
                    imageComment.setVisibility(View.GONE);
                }
            }


        }
    }
}
