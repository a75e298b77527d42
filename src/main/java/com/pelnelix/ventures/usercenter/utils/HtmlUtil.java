/*
 * Helpers for the app's web pages. Two methods read the int "Typeface" from the preference file of
 * the same name, defaulting to 0. A stored 2 either wraps HTML in a template that forces the
 * bundled Songti font or picks the font variant of the cancellation page asset. clearWebViewCache
 * removes cookies and the WebView cache, then deletes old files under app_webview through
 * clearCacheFolder.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class HtmlUtil {

    /**
     * Returns the input unchanged unless Typeface is 2; the template then forces MyFont, medium
     * size and justified text on every element and fixes the scale at 1.0.
     */
    public static String getResultHtml(Context context, String tmContentHtml) {
        String resultHtml = tmContentHtml;
        SharedPreferences sp =  context.getApplicationContext().getSharedPreferences("Typeface", Context.MODE_PRIVATE);
        if (sp != null && sp.getInt("Typeface", 0) == 2) {
            String htmlStr = "<html><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0, minimum-scale=1.0, " +
                    "maximum-scale=1.0, user-scalable=no\"/><head><style type=\"text/css\">" +
                    "@font-face {\n" +
                    "    font-family: MyFont;\n" +
                    "    src: url(\"file:///android_asset/Songti.ttc\")" +
                    "}" +
                    "* {\n" +
                    "    font-family: MyFont !important;\n" +
                    "    font-size: medium;\n" +
                    "    text-align: justify;" +
                    "}" +
                    "</style></head><body>tmContentHtml</body></html>";
            // Only the template string is scanned for the placeholder, so the inserted content is
            // never itself rewritten, even if it contains the same word.
            resultHtml = htmlStr.replace("tmContentHtml",tmContentHtml);
        }
        return resultHtml;
    }

    /**
     * 获取注销协议地址
     * @param context
     * @return
     */
    public static String getCancellation(Context context) {
        // Uses the same Typeface check as getResultHtml, so the agreement page matches the font
        // choice of wrapped content.
        SharedPreferences sp =  context.getApplicationContext().getSharedPreferences("Typeface", Context.MODE_PRIVATE);
        if (sp != null && sp.getInt("Typeface", 0) == 2) {
            return "file:///android_asset/cancellation_font.html";
        }else {
            return "file:///android_asset/cancellation.html";
        }
    }


    /**
     * 清除缓存
     */
    public static void clearWebViewCache(Context context) {
        //清除cookie
        try {
            // API 21+ uses the asynchronous removal calls with no-op callbacks, then flush. Older
            // versions need a CookieSyncManager instance created before removeAllCookie and sync.
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().removeSessionCookies(value -> {});
                CookieManager.getInstance().removeAllCookies(value -> {});
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }

            // A temporary WebView is created only so that clearCache can be called; true also asks
            // for disk cache files.
            WebView webView = new WebView(context);

            webView.clearCache(true);

            // app_webview sits beside the cache dir in the app data directory; passing the current
            // time as the cutoff deletes everything last modified before this call.
            String cacheDirPath = context.getCacheDir().getParent() + "/app_webview";
            File cacheDir = new File(cacheDirPath);
            long now = System.currentTimeMillis();
            clearCacheFolder(cacheDir, now);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清理缓存文件
     * @param dir
     * @param beforeTime
     * @return
     */
    private static int clearCacheFolder(File dir, long beforeTime) {
        // Recursively deletes entries older than beforeTime and returns the number of successful
        // deletes. Children are cleared before their directory is tried, so an emptied directory
        // can then be deleted too. A null or non-directory dir returns 0.
        int deletedFiles = 0;
        try {
            if (dir!= null && dir.isDirectory()) {
                try {
                    // listFiles may return null; the resulting exception is caught and the count
                    // gathered so far is returned.
                    for (File child:dir.listFiles()) {
                        if (child.isDirectory()) {
                            deletedFiles += clearCacheFolder(child, beforeTime);
                        }
                        if (child.lastModified() < beforeTime) {
                            if (child.delete()) {
                                deletedFiles++;
                            }
                        }
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return deletedFiles;
    }
}
