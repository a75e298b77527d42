/*
 * Opens a live's H5 page through UrlUtil.goOuterChain, using the live title.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelnelix.ventures.usercenter.utils.UrlUtil;

/**
 * H5直播在网页容器中打开
 */
public class LiveUtils {
    public static void startLiveAndId(Context context, LiveDetailsRes live) {
        // The id is appended with & when the URL already has a query, so page?a=1 becomes
        // page?a=1&id=7; otherwise it is appended with ?.
        UrlUtil.goOuterChain(context, live.h5LiveUrl + (live.h5LiveUrl.contains("?") ? "&" : "?") + "id=" + live.getId(),
                live.getTitle());
    }

    public static void startLive(Context context, LiveDetailsRes live) {
        UrlUtil.goOuterChain(context, live.h5LiveUrl, live.getTitle());
    }
}
