/*
 * Shows a full-screen poster preview (logo, name, text, optional cover, QR code and a background
 * image) above a horizontal row of share targets, then saves or shares a snapshot of that poster.
 * onCreate fills the poster from tmPosterShare, which must be set before the first show, and loads
 * the background through Glide, passing it to a main-thread Handler that sizes the image view.
 * goClick renders the poster frame to a bitmap, stores it in the gallery and either confirms the
 * save or hands the file path to doSharePoster. doSharePoster registers result callbacks and posts
 * an event before it starts ShareActivity.
 */
package com.pelnelix.ventures.share.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.ErrorPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.QQ;
import cn.sharesdk.framework.QZone;
import cn.sharesdk.framework.WeChat;
import cn.sharesdk.framework.WechatMoments;
import cn.sharesdk.framework.Weibo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelnelix.ventures.share.R;
import com.pelnelix.ventures.share.bean.TMBaseShare;
import com.pelnelix.ventures.share.bean.TMPictureShare;
import com.pelnelix.ventures.share.bean.TMPosterShare;
import com.pelnelix.ventures.share.bean.TMSharePlatform;
import com.pelnelix.ventures.share.event.WeixinShareEvent;
import com.pelnelix.ventures.share.util.BitmapUtil;
import com.pelnelix.ventures.share.util.ZXingUtils;
import com.pelnelix.ventures.share.widget.shadowLayout.ShadowLayout;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.widget.toast.TMToast;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SharePosterDialog extends ShareDialog {

    /**
     * Poster data read by onCreate; when it is null, the dialog dismisses itself and show()
     * reports an error instead of sizing the window.
     */
    private TMPosterShare tmPosterShare;

    /**
     * Optional receiver of share results; every forwarding path checks it for null first.
     */
    private PlatformActionListener platformActionListener;

    public void setPosterShare(TMPosterShare tmPosterShare) {
        this.tmPosterShare = tmPosterShare;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /**
     * Each constructor only passes its arguments through to ShareDialog; poster content is
     * supplied afterwards through setPosterShare.
     */
    public SharePosterDialog(Context context, ShareTypeSelectListener listener) {
        super(context, listener);
    }

    public SharePosterDialog(Context context, ShareTypeSelectListener listener, List<TMSharePlatform> sharePlatformList) {
        super(context, listener, sharePlatformList);
    }

    public SharePosterDialog(Context context, ShareTypeSelectListener listener, boolean wxOnly) {
        super(context, listener, wxOnly);
    }

    public SharePosterDialog(Context context, boolean qqOnly, ShareTypeSelectListener listener) {
        super(context, qqOnly, listener);
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_share_poster_picture;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Horizontal, non-reversed layout, so the targets sit in a single row that scrolls
        // sideways.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    private FrameLayout flPoster;

    private ImageView ivPosterBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while the base dialog sets itself
        // up.
        isSharePoster = true;
        super.onCreate(savedInstanceState);

        // Dialog.onCreate runs during the first show(), so this dismiss happens inside that call
        // and show() then shows the error toast.
        if (tmPosterShare == null) {
            dismiss();
            return;
        }

        LinearLayout llPoster = findViewById(R.id.ll_poster);
        // A tap anywhere on the poster area closes the dialog.
        llPoster.setOnClickListener(v -> dismiss());
        flPoster = findViewById(R.id.fl_poster);
        ShadowLayout slHasCover = findViewById(R.id.sl_has_cover);
        LinearLayout llNoCover = findViewById(R.id.ll_no_cover);
        LinearLayout llHasLink = findViewById(R.id.ll_has_link);
        LinearLayout llNoLink = findViewById(R.id.ll_no_link);
        ImageView ivAppLogo = findViewById(R.id.iv_app_logo);
        ImageView ivHasLinkAppLogo = findViewById(R.id.iv_has_link_app_logo);
        ImageView ivNoLinkAppLogo = findViewById(R.id.iv_no_link_app_logo);
        TextView tvAppName = findViewById(R.id.tv_app_name);
        TextView tvAppSlogan = findViewById(R.id.tv_app_slogan);
        TextView tvContent = findViewById(R.id.tv_content);
        ImageView ivCover = findViewById(R.id.iv_cover);
        ivPosterBg = findViewById(R.id.iv_poster_bg);
        ImageView ivQRCode = findViewById(R.id.iv_qr_code);
        TextView tvNoCoverTitle = findViewById(R.id.tv_no_cover_title);

        ivAppLogo.setImageResource(tmPosterShare.getAppLogo());
        ivHasLinkAppLogo.setImageResource(tmPosterShare.getAppLogo());
        ivNoLinkAppLogo.setImageResource(tmPosterShare.getAppLogo());
        tvAppName.setText(tmPosterShare.getAppName());
        tvContent.setText(tmPosterShare.getContent());
        llHasLink.setVisibility(View.GONE);
        llNoLink.setVisibility(View.GONE);
        String appDownloadLink = tmPosterShare.getAppDownloadLink();
        String contentLink = tmPosterShare.getContentLink();
        // Only one of the two link layouts is made visible; the QR code is built only when at
        // least one link is non-empty.
        if (TextUtils.isEmpty(appDownloadLink) && TextUtils.isEmpty(contentLink)) {
            llNoLink.setVisibility(View.VISIBLE);
        } else {
            llHasLink.setVisibility(View.VISIBLE);
            // The QR type picks which link is preferred, and the other link is used when the
            // preferred one is empty. With type 1 the app download link is preferred; with any
            // other type the content link is preferred. For example, type 2 with only a download
            // link encodes the download link. The QR bitmap is 44dp wide.
            Bitmap QRCode = ZXingUtils.createQRCode(tmPosterShare.getQrCodeType() == 1 ? TextUtils.isEmpty(appDownloadLink) ? contentLink : appDownloadLink : TextUtils.isEmpty(contentLink) ? appDownloadLink : contentLink, TMDensity.dipToPx(getContext(), 44), 0);
            ivQRCode.setImageBitmap(QRCode);
        }
        tvAppSlogan.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(tmPosterShare.getAppSlogan())) {
            tvAppSlogan.setVisibility(View.VISIBLE);
            tvAppSlogan.setText(tmPosterShare.getAppSlogan());
        }

        // Only a cover that starts with "http" counts as an image; any other value falls back to a
        // text title taken from the content.
        if (tmPosterShare.getCover().startsWith("http")) {
            slHasCover.setVisibility(View.VISIBLE);
            llNoCover.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCover.getLayoutParams();
            DisplayMetrics dm = TMAndroid.getDisplayMetrics(getContext());
            // The cover keeps a 4:3 shape across the screen width minus 88dp. For example, at
            // 1080px width and density 3, 88dp is 264px, so the height is (1080 - 264) * 3 / 4 =
            // 612.
            layoutParams.height = (dm.widthPixels - TMDensity.dipToPx(getContext(), 88)) * 3 / 4;
            ivCover.setLayoutParams(layoutParams);
        } else {
            slHasCover.setVisibility(View.GONE);
            llNoCover.setVisibility(View.VISIBLE);
            tvNoCoverTitle.setText(tmPosterShare.getContent());
        }

        // Runs in both branches, so the cover view is loaded even while its layout is hidden.
        Glide.with(getContext()).load(tmPosterShare.getCover()).into(ivCover);

        DisplayMetrics dm = TMAndroid.getDisplayMetrics(getContext());
        // The background is as wide as the screen minus 44dp, for example 1080 - 132 = 948px at
        // density 3.
        int viewWidth = dm.widthPixels - TMDensity.dipToPx(getContext(), 44);
        Glide.with(getContext()).load(tmPosterShare.getPosterBg()).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false keeps Glide's default failure handling, so the background view
                // keeps whatever it already shows.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Height follows the image's own aspect ratio. For example, a 750x1334 image gives
                // a ratio of about 0.562, so a 948px width becomes a height of about 1686px.
                float ratio = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
                int viewHeight = (int) (viewWidth / ratio);

                // 消息对象
                Message msg = new Message();
                msg.arg1 = viewWidth;
                msg.arg2 = viewHeight;
                msg.obj = resource;
                // The size and drawable go through the main-looper handler, so the view is changed
                // on the UI thread whatever thread this callback runs on.
                handler.sendMessage(msg);
                return false;
            }
        }).submit();
    }

    @Override
    protected void goClick(int selectType) {
        // Copy link and report act on the shared content, not on the poster.
        if (selectType == 21 || selectType == 22) {
            super.goClick(selectType);
            return;
        }
        // Without storage permission this click only asks for it; nothing is saved or shared in
        // this call.
        if (AndPermission.hasPermission(getContext(), Permission.STORAGE)) {
            try {
                // Captures the poster frame exactly as it is currently drawn, including the
                // background only if it has arrived by now. An empty path means the save failed.
                String galleryPath = BitmapUtil.saveBitmapToAlbum(getContext(), BitmapUtil.createBitmapByView(flPoster));
                if (TextUtils.isEmpty(galleryPath)) {
                    // Type 25 is save-only, so its message invites a retry, while share types
                    // report that sharing is impossible.
                    if (selectType == 25) {
                        TMToast.show("海报保存失败，请重试");
                    } else {
                        TMToast.show("海报保存失败，无法分享");
                    }
                    // Returns before dismiss() so the dialog stays open after a failed save.
                    return;
                } else {
                    if (selectType == 25) {
                        TMToast.show("海报已保存到相册");
                    } else {
                        TMPictureShare tmPictureShare = new TMPictureShare();
                        // The share payload carries the saved gallery path, not the bitmap itself.
                        tmPictureShare.setContent(galleryPath);
                        doSharePoster(selectType, tmPictureShare);
                    }
                }
            } catch (Exception e) {
                // Treated as a failed save: the dialog stays open so the user can retry.
                TMToast.show(selectType == 25 ? "海报保存失败，请重试" : "海报保存失败，无法分享");
                return;
            }
            // Reached only after a successful save, whether it was save-only or a share.
            dismiss();
        } else {
            AndPermission.with(getContext())
                    .permission(Permission.STORAGE)
                    .start();
        }
    }

    // 创建消息通知外部线程传值
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Any exception while resizing leaves the background view unchanged and is otherwise
            // ignored.
            try {
                Drawable drawable = (Drawable) msg.obj;
                int width = msg.arg1;
                int height = msg.arg2;

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivPosterBg.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                ivPosterBg.setLayoutParams(layoutParams);
                ivPosterBg.setImageDrawable(drawable);
            } catch (Exception e) {

            }
        }
    };

    @Override
    public void show() {
        super.show();
        // With no poster data the window is left at the base dialog's size; by this point onCreate
        // has already dismissed it.
        if (tmPosterShare == null) {
            TMToast.show("分享内容有误");
            return;
        }
        Window window = getWindow();
        if (window == null) return;

        WindowManager.LayoutParams attributes = window.getAttributes();
        // Match-parent in both directions lets the poster and the background overlay fill the
        // screen.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    private void doSharePoster(int selectType, TMPictureShare tmPictureShare) {
        // The callbacks are registered on ShareActivity before the activity is started below. Each
        // one forwards to platformActionListener with the platform mapped from selectType, not
        // from the platformType it receives.
        ShareActivity.setLoginListener(new LoginUtil.LoginListener() {
            @Override
            public void onComplete(int platformType, HashMap<String, Object> result) {
                if (platformActionListener != null) {
                    platformActionListener.onComplete(getPlatform(selectType), selectType, null);
                }
            }

            @Override
            public void onError(int platformType, String message) {
                if (platformActionListener != null) {
                    platformActionListener.onError(getPlatform(selectType), selectType, null);
                }
            }

            @Override
            public void onCancel(int platformType) {
                if (platformActionListener != null) {
                    platformActionListener.onCancel(getPlatform(selectType), selectType);
                }
            }
        });

        // The event hands the same listener and share type to any EventBus subscriber, and it is
        // posted before ShareActivity is launched.
        WeixinShareEvent event = new WeixinShareEvent();
        event.setPlatformActionListener(platformActionListener);
        event.setmSelectType(selectType);
        EventBus.getDefault().post(event);

        goShare(selectType, tmPictureShare);
    }

    private void goShare(int selectType, TMBaseShare tmBaseShare) {
        Intent intent = new Intent(getContext(), ShareActivity.class);
        intent.putExtra("type", selectType);
        // The activity receives the share target in "type", the fixed share kind 3 and the picture
        // payload in "share_param".
        intent.putExtra("share_type", 3);
        intent.putExtra("share_param", tmBaseShare);
        getContext().startActivity(intent);
    }

    private Platform getPlatform(int shareType) {
        // Types 11 to 15 map to WeChat, WeChat Moments, QQ, QZone and Weibo. Any other value
        // yields an ErrorPlatform, and every call creates a new instance.
        switch (shareType) {
            case 11:
                return new WeChat();
            case 12:
                return new WechatMoments();
            case 13:
                return new QQ();
            case 14:
                return new QZone();
            case 15:
                return new Weibo();
            default:
                return new ErrorPlatform();
        }
    }
}
