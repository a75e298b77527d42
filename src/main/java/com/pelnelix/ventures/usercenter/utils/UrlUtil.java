/*
 * URL helpers for the web container. formatUrl moves relative paths and addresses on the listed
 * development hosts onto BASE_URL. getValueByName reads a query parameter, which isNewJS uses to
 * pick the JS module. goOuterChain opens an external link in the container.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;

public class UrlUtil {
    /**
     * 格式化url地址
     *
     * @param url
     * @return
     */
    public static String formatUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Addresses on the listed development hosts keep only what follows the host. Example:
            // a listed host followed by /a/b?x=1 becomes BASE_URL plus /a/b?x=1, and a bare host
            // becomes BASE_URL alone. Other http(s) URLs stay unchanged.
            if(url.startsWith("http") || url.startsWith("https")) {
                if (url.startsWith("http://dev.alpha.example") || url.startsWith("https://dev.alpha.example") || url.startsWith("http://dev.beta.example") || url.startsWith("https://dev.beta.example")) {
                    String[] strings = url.split("//");
                    String endUrl = strings[1].contains("/") ? strings[1].substring(strings[1].indexOf("/")) : "";
                    url = TMServerConfig.BASE_URL + endUrl;
                }
            } else {
                // Anything not starting with http is treated as relative and prefixed; null or
                // empty input is returned as is.
                url = TMServerConfig.BASE_URL + url;
            }
        }
        return url;
    }

    /**
     * 判断是否需要跳转新的JS模块
     * @param url
     * @return
     */
    public static boolean isNewJS(String url) {
        // Either spelling counts, and only when its value is exactly 1.
        String isJs = getValueByName(url,"isNewJS");
        String isjs = getValueByName(url,"isnewjs");
        return "1".equals(isJs) || "1".equals(isjs);
    }

    /**
     * 获取url参数里面的值
     * @param url
     * @param name
     * @return
     */
    public static String getValueByName(String url, String name) {
        // Without a ?, indexOf gives -1, so the whole url is scanned as the query. The first exact
        // name match wins: for a=1&isNewJS=1 and isNewJS the result is 1. An absent name returns
        // an empty string, and a null url throws.
        url = url.substring(url.indexOf("?") + 1);
        String[] params = url.split("&");
        for (String param : params) {
            if (param.startsWith(name + "=")) {
                return param.replace(name + "=", "");
            }
        }
        return "";
    }

    /**
     * 跳转外链
     */
    public static void goOuterChain(Context mContext,String url, String model_name) {
        Bundle params = new Bundle();
        params.putString("url",url);
        params.putString("model_name", model_name);
        // model_name is also used as the page title.
        params.putString("title", model_name);
        //web:0;  js:1 ;外链:2;
        params.putInt("type", 2);
        params.putBoolean("is_force_new_js",true);
        // Uses the same implicit web container action as JumpUtil.gotoNewJS, but with no catch
        // here, so a failed start throws to the caller.
        Intent intent = new Intent(mContext.getPackageName() + TMUCConstant.WEB_CONTAINER);
        intent.putExtras(params);
        mContext.startActivity(intent);
    }


}
