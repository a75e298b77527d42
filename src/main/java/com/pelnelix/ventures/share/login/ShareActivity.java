/*
 * Transparent hand-off activity: it reads the platform type, the share kind and the payload from
 * its Intent, turns the payload into ShareSDK parameters, starts the share and finishes at once.
 * The listener is passed through a static field, because it cannot travel in the Intent.
 */
package com.pelnelix.ventures.share.login;

import android.app.Activity;
import android.os.Bundle;

import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.bean.TMPictureShare;
import com.pelnelix.ventures.share.bean.TMTextShare;
import com.pelnelix.ventures.share.util.TMShareUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 把分享内容交给所选平台（type 11~15），结果回调给setLoginListener设置的监听。
 * share_type：1链接 2文本 3图片，share_param为对应的TMBaseShare
 */
public class ShareActivity extends Activity {
    /**
     * Static, so it must be set before this activity starts; onCreate takes it and clears it.
     */
    private static LoginUtil.LoginListener loginListener;

    public static void setLoginListener(LoginUtil.LoginListener listener) {
        loginListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type reads as 0, which getPlatform turns into ErrorPlatform.
        int type = getIntent().getIntExtra("type", 0);
        int shareType = getIntent().getIntExtra("share_type", 0);
        Object param = getIntent().getParcelableExtra("share_param");
        // Taking a local copy and nulling the static means each listener serves exactly one share,
        // and a later launch cannot report to a stale caller.
        LoginUtil.LoginListener listener = loginListener;
        loginListener = null;

        HashMap<String, Object> params = new HashMap<>();
        // Both the kind code and the payload class must agree; a mismatch leaves params empty and
        // shares nothing.
        if (shareType == 1 && param instanceof TMLinkShare) {
            TMLinkShare link = (TMLinkShare) param;
            params.put("url", link.getUrl());
            params.put("title", link.getTitle());
            params.put("text", link.getDescription());
            // The link description goes out as the share text and the thumbnail as the image URL.
            params.put("imageUrl", link.getThumb());
        } else if (shareType == 2 && param instanceof TMTextShare) {
            params.put("text", ((TMTextShare) param).getContent());
        } else if (shareType == 3 && param instanceof TMPictureShare) {
            params.put("imagePath", ((TMPictureShare) param).getContent());
        }

        Platform platform = TMShareUtil.getPlatform(type);
        // The callbacks use the captured local listener, so results still arrive after finish()
        // has closed this activity.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                if (listener != null) {
                    listener.onComplete(type, result);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                if (listener != null) {
                    listener.onError(type, throwable.getMessage());
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (listener != null) {
                    listener.onCancel(type);
                }
            }
        });
        platform.share(params);
        // Finishes right away; the platform SDK opens its own screen or client app.
        finish();
    }
}
