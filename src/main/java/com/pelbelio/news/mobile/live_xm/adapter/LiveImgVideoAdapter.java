/*
 * Turns one GraphicInfo live post into a list row with joined text, an inline video player, the
 * live title, the author and two timestamps. Each holder builds its player pieces once: a
 * thumbnail ImageView and a GSYVideoOptionBuilder, which each bind sets up again. onBindViewHolder
 * stores the item in the holder and joins type 1 blocks into the body text. It passes the first
 * URL of each other non-empty block to the player. Edit and delete clicks go to the callback given
 * in the constructor, with the item bound last.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.GraphicCallBack;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.player.FcPlayer;
import com.pelbelio.news.mobile.live_xm.pojo.GraphicInfo;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import me.drakeet.multitype.ItemViewBinder;

public class LiveImgVideoAdapter extends ItemViewBinder<GraphicInfo, LiveImgVideoAdapter.LiveImgVideoViewHolder> {
    public static final String TAG = LiveImgVideoAdapter.class.getName();
    private GraphicCallBack graphicCallBack;
    /**
     * 标题
     */
    private String title;

    public LiveImgVideoAdapter(GraphicCallBack graphicCallBack, String title) {
        this.title = title;
        this.graphicCallBack = graphicCallBack;
    }

    @NonNull
    @Override
    protected LiveImgVideoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.graphic_live_img_video_layout, parent, false);
        return new LiveImgVideoViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final LiveImgVideoViewHolder holder, @NonNull GraphicInfo item) {
        // Stored first so the listeners made in the holder's constructor report this item after
        // the row has been recycled.
        holder.mItem = item;
        StringBuilder news_abstract = new StringBuilder();
        String video = null;

        for (GraphicInfo.ContentBean contentBean : item.getContent()) {
            if (contentBean.getContent() != null && !contentBean.getContent().isEmpty()) {
                // Any block type other than 1 goes to the video branch below, not only one
                // particular type.
                if (contentBean.getType() == 1) {
                    for (String content : contentBean.getContent()) {
                        news_abstract.append(content);
                    }
                } else {
                    // The first element must be non-empty. When several blocks qualify, each one
                    // rebuilds the player and the last one wins. If none qualifies, the builder is
                    // not called and the player keeps the setup from an earlier bind of this
                    // holder.
                    if (contentBean.getContent() != null && !contentBean.getContent().isEmpty() && !TextUtils.isEmpty(contentBean.getContent().get(0))) {
                        video = contentBean.getContent().get(0);
                        if (!TextUtils.isEmpty(video)) {
                            // In Android a View can have only one parent. The same thumbnail is
                            // handed to the player on every bind, so it is first detached from
                            // where an earlier build placed it.
                            if (holder.thumbImageView.getParent() != null) {
                                ((ViewGroup) holder.thumbImageView.getParent()).removeView(holder.thumbImageView);
                            }
                            // The thumbnail is loaded from the video URL itself; no separate cover
                            // URL is read from the item.
                            Glide.with(holder.thumbImageView).load(video).into(holder.thumbImageView);
                            // Turns off touch gestures, caching while playing and the full-screen
                            // animation. It also passes this binder's TAG and the holder's
                            // position with the URL, so the player in this row can be told apart
                            // from the players in other rows.
                            holder.gsyVideoOptionBuilder
                                    .setThumbImageView(holder.thumbImageView)
                                    .setIsTouchWiget(false)
                                    .setIsTouchWigetFull(false)
                                    .setCacheWithPlay(false)
                                    .setPlayTag(TAG)
                                    .setShowFullAnimation(false)
                                    .setUrl(video)
                                    .setPlayPosition(getPosition(holder)).build(holder.videoPlayer);

                        }
                    }
                }
            }
        }
        /*正文*/
        holder.mTvContent.setText(news_abstract);
        /*直播标题*/
        holder.mTvTitle.setText(title);
        /*作者*/
        String person = holder.itemView.getContext().getResources().getString(R.string.higgess_news_live_img_txt_person);
        // Falls back to user_name when username is null or empty; the chosen name is put into the
        // string resource through String.format.
        if (TextUtils.isEmpty(item.getUsername())) {
            holder.mTvPerson.setText(String.format(person, item.getUser_name()));
        } else {
            holder.mTvPerson.setText(String.format(person, item.getUsername()));
        }
        //发布时间
        if (!TextUtils.isEmpty(item.getAdd_time())) {
            holder.mTvTimePush.setText(item.getAdd_time());
        } else {
            holder.mTvTimePush.setText(item.getCreate_time());
        }
        //最后编辑时间
        if ("0000-00-00 00:00:00".equals(item.getUpdate_time())) {
            holder.mEtTime.setText(item.getAdd_time());
        } else {
            holder.mEtTime.setText(item.getUpdate_time());
        }
    }

    class LiveImgVideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * 每一项
         */
        private GraphicInfo mItem;
        /**
         * 图片+文字内容
         */
        private TextView mTvContent;
        /**
         * 标题内容
         */
        private TextView mTvTitle;
        /**
         * 作者
         */
        private TextView mTvPerson;
        /**
         * 推送时间
         */
        private TextView mTvTimePush;
        /**
         * 最后编辑时间
         */
        private TextView mEtTime;
        /**
         * 视频控件
         */
        private FcPlayer videoPlayer;
        /**
         * 视频封面
         */
        private ImageView thumbImageView;
        private GSYVideoOptionBuilder gsyVideoOptionBuilder;

        public LiveImgVideoViewHolder(View itemView) {
            super(itemView);
            // 实例化控件
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvPerson = itemView.findViewById(R.id.tv_person);
            mTvTimePush = itemView.findViewById(R.id.tv_time_push);
            mEtTime = itemView.findViewById(R.id.et_time);

            TextView tvDelet = itemView.findViewById(R.id.tv_delet);
            TextView tvEditBtn = itemView.findViewById(R.id.tv_edit_btn);

            videoPlayer = itemView.findViewById(R.id.fc_player_graphic);
            videoPlayer.enableListMode();
            // 设置播放器
            thumbImageView = new ImageView(itemView.getContext());
            // Each holder gets one thumbnail, made in code rather than inflated, so it has no
            // parent until the first build; FIT_XY stretches the image to the view's bounds.
            thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Reused across binds; each qualifying block sets every option again before build.
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

            tvEditBtn.setOnClickListener(v -> {
                if (graphicCallBack != null) {
                    graphicCallBack.onChildListener(mItem);
                }
            });
            tvDelet.setOnClickListener(v -> {
                if (graphicCallBack != null) {
                    graphicCallBack.onChildDeleteListener(mItem);
                }
            });
        }
    }
}
