/*
 * Single entry point for sharing. The shareLink and shareText variants open a ShareDialog, and its
 * selection returns a numeric type to onTypeSelect. Codes 11 to 15 go to ShareActivity, with a
 * static listener that adapts results back to ShareSDK's PlatformActionListener. 21 copies to the
 * clipboard, 22 posts a report, and 24 opens a poster dialog whose own choices feed back into
 * onTypeSelect. The poster reads its app details from the "tm_share_config" preference.
 */
package com.pelnelix.ventures.share.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.share.R;
import com.pelnelix.ventures.share.bean.TMBaseShare;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.bean.TMPosterShare;
import com.pelnelix.ventures.share.bean.TMSharePlatform;
import com.pelnelix.ventures.share.bean.TMSharePosterConfig;
import com.pelnelix.ventures.share.bean.TMTextShare;
import com.pelnelix.ventures.share.login.LoginUtil;
import com.pelnelix.ventures.share.login.ShareActivity;
import com.pelnelix.ventures.share.login.ShareDialog;
import com.pelnelix.ventures.share.login.SharePosterDialog;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMSharedP;
import com.pelnelix.ventures.widget.toast.TMToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.ErrorPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.QQ;
import cn.sharesdk.framework.QZone;
import cn.sharesdk.framework.WeChat;
import cn.sharesdk.framework.WechatMoments;
import cn.sharesdk.framework.Weibo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 分享入口：打开分享面板，按所选条目分享到平台（经ShareActivity）、复制链接、举报或生成海报。
 * platforms为TMSharePlatform的名字，为空时面板按LoginConstant的应用id显示
 */
public class TMShareUtil {
    private final Context context;

    private TMShareUtil(Context context) {
        this.context = context;
    }

    /**
     * Returns a new helper on every call; nothing is shared between instances except
     * ShareActivity's static listener.
     */
    public static TMShareUtil getInstance(Context context) {
        return new TMShareUtil(context);
    }

    public void shareLink(TMLinkShare linkShare) {
        shareLink(linkShare, null, null);
    }

    public void shareLink(TMLinkShare linkShare, PlatformActionListener listener) {
        shareLink(linkShare, null, listener);
    }

    public void shareLink(TMLinkShare linkShare, List<String> platforms, PlatformActionListener listener) {
        // A null or empty platform list becomes an empty list, and ShareDialog decides what that
        // means.
        new ShareDialog(context, type -> onTypeSelect(type, linkShare, listener), toPlatforms(platforms)).show();
    }

    /**
     * A non-empty platform list falls back to the normal link dialog; otherwise the dialog is
     * opened with its boolean flag set.
     */
    public void shareWechatOnlyLink(TMLinkShare linkShare, List<String> platforms, PlatformActionListener listener) {
        if (platforms != null && !platforms.isEmpty()) {
            shareLink(linkShare, platforms, listener);
        } else {
            new ShareDialog(context, type -> onTypeSelect(type, linkShare, listener), true).show();
        }
    }

    public void shareQQOnlyLink(TMLinkShare linkShare, PlatformActionListener listener) {
        new ShareDialog(context, true, type -> onTypeSelect(type, linkShare, listener)).show();
    }

    public void shareText(TMTextShare textShare) {
        shareText(textShare, null);
    }

    public void shareText(TMTextShare textShare, PlatformActionListener listener) {
        new ShareDialog(context, type -> onTypeSelect(type, textShare, listener)).show();
    }

    /**
     * For a link, text is its URL; any other payload is cast to TMTextShare, so only link or text
     * shares can reach this method.
     */
    private void onTypeSelect(int type, TMBaseShare share, PlatformActionListener listener) {
        TMLinkShare link = share instanceof TMLinkShare ? (TMLinkShare) share : null;
        String text = link != null ? link.getUrl() : ((TMTextShare) share).getContent();
        // Platform codes 11 to 15 follow getPlatform: 11 is WeChat and 15 is Weibo.
        if (type >= 11 && type <= 15) {
            // Must be set before startActivity, because ShareActivity reads and clears it in
            // onCreate.
            ShareActivity.setLoginListener(new LoginUtil.LoginListener() {
                @Override
                public void onComplete(int platformType, HashMap<String, Object> result) {
                    if (listener != null) {
                        // getPlatform rebuilds a fresh Platform object only to fill the first
                        // callback argument.
                        listener.onComplete(getPlatform(platformType), platformType, result);
                    }
                }

                @Override
                public void onError(int platformType, String message) {
                    if (listener != null) {
                        listener.onError(getPlatform(platformType), platformType, new Exception(message));
                    }
                }

                @Override
                public void onCancel(int platformType) {
                    if (listener != null) {
                        listener.onCancel(getPlatform(platformType), platformType);
                    }
                }
            });
            Intent intent = new Intent(context, ShareActivity.class);
            intent.putExtra("type", type);
            // Only kinds 1 (link) and 2 (text) are sent from here.
            intent.putExtra("share_type", link != null ? 1 : 2);
            intent.putExtra("share_param", share);
            context.startActivity(intent);
        } else if (type == 21) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the URL for a link share, or the full text for a text share.
            clipboard.setPrimaryClip(ClipData.newPlainText("share", text));
            TMToast.show(context.getString(R.string.share_copied));
        } else if (type == 22) {
            // Text shares are reported with their content and an empty title.
            report(text, link != null ? link.getTitle() : "");
        } else if (type == 24) {
            // Choices in the poster dialog come back through onTypeSelect with the same payload
            // and listener, so a platform picked there follows the paths above.
            SharePosterDialog dialog = new SharePosterDialog(context, t -> onTypeSelect(t, share, listener));
            dialog.setPosterShare(poster(link, text));
            dialog.setPlatformActionListener(listener);
            dialog.show();
        }
    }

    /**
     * 海报：应用信息取自服务器的海报配置（tm_share_config），内容取自分享的链接或文本
     */
    private TMPosterShare poster(TMLinkShare link, String text) {
        // The JSON saved under "tm_share_config" in the "tm_sp" preferences supplies the logo
        // text, slogan, background, download URL and QR link type.
        TMSharePosterConfig config = GsonUtil.gson.fromJson(TMSharedP.getString(context, "tm_sp", "tm_share_config"), TMSharePosterConfig.class);
        TMPosterShare poster = new TMPosterShare();
        poster.setAppLogo(R.mipmap.share_app_logo);
        poster.setAppName(config.getApp_name());
        poster.setAppSlogan(config.getApp_slogan());
        poster.setPosterBg(config.getBg_img());
        poster.setAppDownloadLink(config.getDownload_url());
        poster.setQrCodeType(config.getLink_type());
        // Example: a link titled "News" with URL u and no thumbnail gives content "News",
        // contentLink u and cover "". A text share gives the text, a null link and "".
        poster.setContent(link != null ? link.getTitle() : text);
        poster.setContentLink(link != null ? link.getUrl() : null);
        poster.setCover(link != null && link.getThumb() != null ? link.getThumb() : "");
        return poster;
    }

    /**
     * 举报：把链接与标题交给服务器
     */
    private void report(String url, String title) {
        // Sends the form fields url and title with a new OkHttpClient for this one call.
        Request request = new Request.Builder().url(TMServerConfig.BASE_URL + "/share/report")
                .post(new FormBody.Builder().add("url", url).add("title", title).build()).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so toast() moves the message to the
                // main thread.
                toast(R.string.share_report_failed);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject reply = GsonUtil.gson.fromJson(response.body().string(), JsonObject.class);
                // Only a reply whose "code" equals 200 counts as success; any other code shows the
                // failure message.
                toast(reply.get("code").getAsInt() == 200 ? R.string.share_reported : R.string.share_report_failed);
            }
        });
    }

    private void toast(int text) {
        // Each call creates a Handler on the main looper, so it can be called from any thread.
        new Handler(Looper.getMainLooper()).post(() -> TMToast.show(context.getString(text)));
    }

    private static List<TMSharePlatform> toPlatforms(List<String> names) {
        List<TMSharePlatform> platforms = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                // valueOf matches names exactly and throws IllegalArgumentException for an unknown
                // name.
                platforms.add(TMSharePlatform.valueOf(name));
            }
        }
        return platforms;
    }

    /**
     * 11微信好友 12朋友圈 13QQ好友 14QQ空间 15微博，其他为ErrorPlatform
     */
    public static Platform getPlatform(int type) {
        // Returns a new Platform instance on every call.
        switch (type) {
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
