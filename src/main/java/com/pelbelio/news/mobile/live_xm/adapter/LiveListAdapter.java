/*
 * Shows a list of live streams as cards, one for each LiveDetailsRes in a list kept by reference.
 * Each card shows the title, the station, counters, a status label and a cover. onBindViewHolder
 * fills the card and sets three click actions: share the stream, open it, and open its 360
 * preview. The Activity taken from the Fragment in the constructor is used to load images, share
 * and start the 360 viewer. The Fragment itself starts the native player screen.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.base.entity.Live;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.VideoNewPlayActivity;
import com.pelbelio.news.mobile.live_xm.adapter.holder.LiveListHolder;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.CropCircleTransformation;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.util.LiveUtils;
import com.pelbelio.news.mobile.live_xm.util.RoundedCornersTransform2;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.xw.vrlibrary.manager.VR360ConfigBundle;

import java.util.HashMap;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListHolder> {
    /**
     * Read from the fragment once in the constructor, so the fragment must already be attached
     * when this adapter is made, because getActivity() returns null otherwise.
     */
    Activity activity;
    private RequestOptions optionsRounded;
    private List<LiveDetailsRes> mList;
    /**
     * Circle crop, used only for the station logo.
     */
    private RequestOptions options = new RequestOptions().transform(new CropCircleTransformation());
    private Fragment fragment;

    public LiveListAdapter(List<LiveDetailsRes> mList, Fragment fragment) {
        this.mList = mList;
        this.activity = fragment.getActivity();
        this.fragment = fragment;


        //创建一个RoundedCorners对象，并指定圆角的大小。
        RoundedCornersTransform2 transform = new RoundedCornersTransform2(activity, CommonUtils.dip2px(activity, 5), RoundedCornersTransform2.CornerType.TOP);

        optionsRounded = new RequestOptions()
                .transform(transform);
    }

    @Override
    public LiveListHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_list_item_layout, parent, false);
        return new LiveListHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(LiveListHolder holder, int position) {
        // mList is shared with the caller and read by position at bind time, so the caller must
        // notify the adapter after changing it.
        LiveDetailsRes live = mList.get(position);
        // Without a non-null first attachment the cover is loaded from a null URL, which clears the
        // recycled holder's previous cover.
        try {
            // An exception anywhere in this block is printed and the rest of the block is skipped.
            // The card may then keep values from its last bind, but the listeners set after the
            // block are still set.
            holder.titleTv.setText(live.getTitle());
            // The station is optional. When it is null, the logo and source title are cleared, so a
            // recycled holder shows nothing of the previous item's station.
            if(live.getStation()!=null){
                Glide.with(activity).load(live.getStation().getLogo()).apply(options).into(holder.sourceCoverImg);
                holder.sourceTitleTv.setText(live.getStation().getTitle());
            } else {
                Glide.with(activity).clear(holder.sourceCoverImg);
                holder.sourceTitleTv.setText("");
            }
            holder.likeCountTv.setText("" + live.getLike_count());
            holder.commentAbleCountTv.setText("" + live.getCommentable_count());
            holder.countNumTv.setText((live.getOnline_count()) + " 人观看");
            // A new listener on each bind captures this row's live, so sharing from a recycled
            // card uses the item bound now.
            holder.shareIV.setOnClickListener(view -> {
                TMLinkShare share = new TMLinkShare();
                share.setDescription(live.getSummary());
                share.setTitle(live.getTitle());
                // The thumbnail is set only when the first attachment has a non-empty URL;
                // otherwise the share has no thumbnail.
                if (live.getAttchments() != null && live.getAttchments().size() > 0 && live.getAttchments().get(0) != null) {
                    Live.AttchmentsBean attchmentsBean = live.getAttchments().get(0);
                    if (!TextUtils.isEmpty(attchmentsBean.getUrl())) {
                        share.setThumb(attchmentsBean.getUrl());
                    }
                }
                share.setUrl(live.shareUrl);
                // Only onComplete acts. It logs, bumps the forward_num counter for this live id,
                // and tracks the share only when the platform has a name. Errors and cancels are
                // ignored.
                TMShareUtil.getInstance(activity).shareLink(share, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtils.d("info", "====分享成功===");
                        IncVideoUtils.incVideoScan(holder.itemView.getContext(), live.getId(), "forward_num");
                        if (platform != null && !TextUtils.isEmpty(platform.getName())) {
                            GSEventManager.getInstance(activity).trackShare(platform.getName(), live.getId(), live.getTitle(), live.shareUrl);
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

            // 0 shows waiting to go live, 1 shows live now and 2 shows replay; any other value
            // also shows live now.
            if (live.liveStatus == 0) {
                holder.text.setText("待直播...");
            } else if (live.liveStatus == 1) {
                holder.text.setText("直播中...");
            } else if (live.liveStatus == 2) {
                holder.text.setText("回放");
            } else {
                holder.text.setText("直播中...");
            }
            String coverUrl = null;
            if (live.getAttchments() != null && live.getAttchments().size() > 0 && live.getAttchments().get(0) != null) {
                coverUrl = live.getAttchments().get(0).getUrl();
            }
            Glide.with(holder.coverImg).load(coverUrl).apply(optionsRounded).into(holder.coverImg);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try, so a card can still be opened even if filling it threw.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty h5LiveUrl opens VideoNewPlayActivity with the live id under
                // PARAM_LIVE_ID, started through the fragment; otherwise LiveUtils.startLive
                // handles the stream.
                if (TextUtils.isEmpty(live.h5LiveUrl)) {
                    Intent intent = new Intent(activity, VideoNewPlayActivity.class);
                    intent.putExtra("PARAM_LIVE_ID", live.getId());
                    fragment.startActivity(intent);
                } else {
                    LiveUtils.startLive(activity, live);
                }
            }
        });

        // Only is_panorama == 1 shows the 360 icon. The listener below is set either way, but a
        // GONE view gets no clicks.
        if (live.is_panorama == 1) {
            holder.image_vr360.setVisibility(View.VISIBLE);
        } else {
            holder.image_vr360.setVisibility(View.GONE);
        }
        holder.image_vr360.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a previewUrl, a toast is shown instead of opening the viewer.
                if (!TextUtils.isEmpty(live.previewUrl)) {
                    VR360ConfigBundle.newInstance().setFilePath(live.previewUrl).startEmbeddedActivity(activity);
                } else {
                    ToastUtil.showToast("视频地址为空");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so its size must match what the adapter was last told
        // about.
        return mList.size();
    }
}
