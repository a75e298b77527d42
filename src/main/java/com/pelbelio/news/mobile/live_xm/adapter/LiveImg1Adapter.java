/*
 * Turns one GraphicInfo live post into a list row with joined text, an optional rounded cover
 * image, the live title, the author and two timestamps. The multitype list calls
 * onCreateViewHolder to inflate the row and build its holder, then calls onBindViewHolder each
 * time an item is shown in that row. The holder holds the shared state: the views, one
 * rounded-corner request option, and the item bound last. The edit and delete listeners are built
 * once in the holder and read that item when clicked.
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
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.live_xm.GraphicCallBack;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.GraphicInfo;
import com.pelbelio.news.mobile.live_xm.util.RoundedCornersTransform2;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Live 图片+文字、图片
 * <p>
 * Binds a GraphicInfo item that has text and a cover image. Each edit or delete click is
 * passed to the callback given in the constructor.
 */
public class LiveImg1Adapter extends ItemViewBinder<GraphicInfo, LiveImg1Adapter.ImgTxtViewHolder> {

    public static final String TAG = LiveImg1Adapter.class.getName();
    /**
     * May be null; each click listener checks it and does nothing when it is absent.
     */
    private GraphicCallBack graphicCallBack;
    /**
     * 标题
     */
    private String title;

    /**
     * The title is kept for the binder's life and set on every row, whatever item is bound.
     */
    public LiveImg1Adapter(GraphicCallBack graphicCallBack, String title) {
        this.graphicCallBack = graphicCallBack;
        this.title = title;
    }

    @NonNull
    @Override
    protected ImgTxtViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_live_xm_img_txt, parent, false);
        return new ImgTxtViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ImgTxtViewHolder holder, @NonNull GraphicInfo item) {
        // All type 1 blocks are joined in order with no separator. The cover is taken from a type
        // 2 block, and blocks with null or empty content are skipped. Without a type 2 block the
        // cover stays hidden.
        StringBuilder news_abstract = new StringBuilder();
        // Stored first so the listeners made in the holder's constructor report this item after
        // the row has been recycled.
        holder.mItem = item;

        String image_url = null;
        // Hidden before the loop so a recycled row does not keep the previous item's cover when
        // this item has no usable type 2 block.
        holder.mImageCover.setVisibility(View.GONE);

        for (GraphicInfo.ContentBean contentBean : item.getContent()) {
            if (contentBean.getContent() != null && !contentBean.getContent().isEmpty()) {
                if (contentBean.getType() == 1) {
                    for (String content : contentBean.getContent()) {
                        news_abstract.append(content);
                    }
                } else if (contentBean.getType() == 2) {
                    // Only the first non-empty URL is kept; once image_url is set, later type 2
                    // blocks reuse it. An empty first element leaves image_url empty, so a later
                    // block can still fill it: for blocks type 2 [""] then type 2 ["a.jpg"], the
                    // first hides the cover and the second shows a.jpg.
                    if (contentBean.getContent() != null && !contentBean.getContent().isEmpty() && TextUtils.isEmpty(image_url)) {
                        image_url = contentBean.getContent().get(0);
                    }
                    if (TextUtils.isEmpty(image_url)) {
                        holder.mImageCover.setVisibility(View.GONE);
                    } else {
                        // Runs again for each later type 2 block with the same URL, so the load
                        // repeats but the result does not change.
                        Glide.with(holder.itemView).load(image_url)
                                .apply(holder.optionsRounded)
                                .into(holder.mImageCover);
                        holder.mImageCover.setVisibility(View.VISIBLE);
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

    class ImgTxtViewHolder extends RecyclerView.ViewHolder {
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
         * 图片
         */
        private ImageView mImageCover;
        /**
         * 圆角
         */
        private RequestOptions optionsRounded;

        public ImgTxtViewHolder(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvPerson = itemView.findViewById(R.id.tv_person);
            mTvTimePush = itemView.findViewById(R.id.tv_time_push);
            mEtTime = itemView.findViewById(R.id.et_time);

            TextView tvDelet = itemView.findViewById(R.id.tv_delet);
            TextView tvEditBtn = itemView.findViewById(R.id.tv_edit_btn);
            mImageCover = itemView.findViewById(R.id.image_cover);

            //创建一个RoundedCorners对象，并指定圆角的大小。
            RoundedCornersTransform2 transform = new RoundedCornersTransform2(itemView.getContext(), 18, RoundedCornersTransform2.CornerType.ALL);
            // Built once per holder and applied to every cover load in onBindViewHolder.
            optionsRounded =
                    new RequestOptions()
                            .transform(transform);
            // mItem is read at click time, so the edit and delete actions always follow the item
            // bound last.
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
