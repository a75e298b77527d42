/*
 * Routes navigation requests to screens. gotoNewPage parses a JSON descriptor and either starts a
 * native activity by class name or builds a web address for gotoNewPageByWeb. That method prefixes
 * relative paths with BASE_URL, then uses UrlUtil.isNewJS to choose between the web container (via
 * gotoNewJS) and UserCenterAdvActivity.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.usercenter.UserCenterAdvActivity;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;

import java.util.Objects;

/**
 * Activity跳转的通用类
 */
public class JumpUtil {


    /**
     * 跳转新的web模块
     */
    public static void gotoNewJS(Context context, String url) {
        try {

            // The web container is reached through an implicit action made of the package name
            // plus WEB_CONTAINER; a null context or a missing receiver throws into the catch and
            // is only logged.
            String newWebActivityAction = Objects.requireNonNull(context).getPackageName() + TMUCConstant.WEB_CONTAINER;
            Intent intent = new Intent(newWebActivityAction);
            Bundle openNewWeb = new Bundle();
            // The url extra carries a fragment class name, not the page address; the address
            // travels inside the param JSON as urlStr.
            openNewWeb.putString("url", "com.quavovik.tm_new_time.entrance.frag.TmNewJsFragment");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("urlStr", url);
            // URLs containing this marker also get tmHideNavgation set to 1 in the param JSON.
            if (url.contains("tenma02xsdwmjs_woryx")) {
                jsonObject.addProperty("tmHideNavgation", 1);
            }
            openNewWeb.putString("param", GsonUtil.gson.toJson(jsonObject));
            // Type 1 is the js mode, following the web:0 / js:1 / 外链:2 codes noted in
            // UrlUtil.goOuterChain.
            openNewWeb.putInt("type", 1);
            intent.putExtras(openNewWeb);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param paramStr
     * 跳转新的页面
     * 成功则返回true
     */
    public static boolean gotoNewPage(Context context,String paramStr){
        try {
            // Needs native, src and paramStr keys. Example: native true, src a.b.Page and paramStr
            // {k:1} start a.b.Page with the paramStr extra set to the string {"k":1}.
            JsonObject jsonObject  = GsonUtil.gson.fromJson(paramStr, JsonObject.class);
            if (jsonObject == null || !jsonObject.has("native") || !jsonObject.has("src") || !jsonObject.has("paramStr")){
                return false;
            }
            boolean isNative  = jsonObject.get("native").getAsBoolean();
            String src  = jsonObject.get("src").getAsString();
            // An empty src, with either native value, matches neither branch and still returns
            // true without navigating.
            if(isNative && !TextUtils.isEmpty(src)){
                try {
                    // An unknown class name returns false. A class that cannot be started makes
                    // startActivity throw; the outer catch handles it and also returns false.
                    Class gotoClass = Class.forName(src.trim());
                    Intent intent = new Intent(context, gotoClass);
                    // An object paramStr is serialized back to a string; other JSON types go
                    // through getAsString.
                    if (jsonObject.get("paramStr").isJsonObject()) {
                        intent.putExtra("paramStr", GsonUtil.gson.toJson(jsonObject.get("paramStr").getAsJsonObject()));
                    } else {
                        intent.putExtra("paramStr",jsonObject.get("paramStr").getAsString());
                    }
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
            }else if( !isNative && !TextUtils.isEmpty(src)){
                if (!src.startsWith("http")) {
                    src = "file:///android_asset/pages/" + jsonObject.get("wwwFolder").getAsString() + src;
                }
                gotoNewPageByWeb(context,src);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 跳转新的页面
     */
    public static void gotoNewPageByWeb(Context context,String url){
        // An empty or null url does nothing.
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http") && !url.startsWith("file://")) {
                url = TMServerConfig.BASE_URL + url;
            }

            // Only isNewJS=1 or isnewjs=1 in the query selects the new JS module; any other URL
            // opens UserCenterAdvActivity with a fixed title.
            if(UrlUtil.isNewJS(url)){
                gotoNewJS(context, url);
            } else {//外链
                Intent intent = new Intent(context, UserCenterAdvActivity.class);
                intent.putExtra("launchAdvertisingLinksAndroid", url);
                intent.putExtra("launchAdvertisingTitleAndroid", "消息");
                context.startActivity(intent);
            }
        }
    }


}
