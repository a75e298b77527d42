/*
 * Static helpers that turn server values into what views need: dp into pixels, partial image urls
 * into full urls, and colour strings into colour ints.
 */
package com.quavovik.tm_own_find.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.pelnelix.ventures.config.TMServerConfig;

public class CommonUtil {

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density
     * 2.75 gives 27.5 + 0.5 = 28px.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The server sends images as full urls, protocol-relative ("//host/a.png") or as paths on the
     * app server ("/upload/a.png").
     */
    public static String transferUrl(String url) {
        // Null and empty strings come back unchanged. So does anything starting with "http", which
        // covers https as well.
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        if (url.startsWith("//")) {
            // Protocol-relative urls always get http, not https.
            return "http:" + url;
        }
        // A slash is added only when the path lacks one. Both "upload/a.png" and "/upload/a.png"
        // become BASE_URL + "/upload/a.png".
        return TMServerConfig.BASE_URL + (url.startsWith("/") ? "" : "/") + url;
    }

    /**
     * A colour as the server sends it ("#ff6600" or "ff6600"); black when it is none.
     */
    public static int transferColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.BLACK;
        }
        try {
            // Color.parseColor throws on forms it does not know, such as "#ff66". The catch turns
            // that into black.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }
}
