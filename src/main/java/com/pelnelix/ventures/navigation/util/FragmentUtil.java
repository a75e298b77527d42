/*
 * Builds the Fragment for one bottom-navigation item and fills its argument Bundle from the item's
 * JSON parameters. createBundleParam flattens the androidParam JSON object into Bundle entries,
 * and createFragment adds title, the bean itself and the load details. createFragment then chooses
 * a PSubjectFragment, a Fragment class named by the item, a TMWebContainerFragment or a
 * TMWebFragment. Any exception while building yields an ErrorFragment. isNumeric decides whether a
 * primitive's text is stored as an int.
 */
package com.pelnelix.ventures.navigation.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.navigation.ErrorFragment;
import com.pelnelix.ventures.navigation.PSubjectFragment;
import com.pelnelix.ventures.navigation.bean.BottomNavigationBean;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.usercenter.utils.UrlUtil;
import com.quavovik.tm_new_time.container.TMWebContainerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * @function: Fragment的生成器
 */
public class FragmentUtil {

    public static List<Fragment> mMainFragments = new ArrayList<>();


    public static Fragment createFragment(Context context, FragmentManager fragmentManager, BottomNavigationBean itemBean,
                                          boolean needNativeTitleBar) {
        try {
            Bundle paramsBundle = FragmentUtil.createBundleParam(itemBean);
            paramsBundle.putString("title", itemBean.getTitle());
            paramsBundle.putParcelable("bottomNavigationBean", itemBean);
            Fragment fragment;
            JsonObject jsonObject = null;
            String androidParam = itemBean.getAndroidParam();
            // A blank param or an empty JSON array ("[]" or "[ ]") means no parameters; a new
            // empty object is used in its place.
            if (!TextUtils.isEmpty(androidParam) && !"[]".equals(androidParam) && !"[ ]".equals(androidParam)) {
                jsonObject = GsonUtil.gson.fromJson(androidParam, JsonObject.class);
            }
            if (jsonObject == null) {
                jsonObject = new JsonObject();
            }
            final boolean isNeedTitleBar = itemBean.isNeedTitleBar();
            // A PSubjectFragment is chosen only when the item asks for a title bar and the caller
            // passes false.
            if (isNeedTitleBar && !needNativeTitleBar) {
                //使用原生的标题栏
                fragment = new PSubjectFragment();
            } else {
                //使用web端的标题栏相关
                if (itemBean.isNativeX()) {
                    // The item's androidSrc is treated as a Fragment class name and built through
                    // the manager's FragmentFactory. Because this call sits inside the try, a
                    // missing class produces an ErrorFragment.
                    fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(),
                            itemBean.getAndroidSrc());
                    paramsBundle.putBoolean("is_need_title_bar", false);
                } else {
                    String url = itemBean.getWwwFolderAndroid() + itemBean.getAndroidSrc();
                    if (UrlUtil.isNewJS(url)) {
                        fragment = new TMWebContainerFragment();
                        // For this fragment type, the URL and title are sent inside the "param"
                        // JSON, not as separate Bundle keys.
                        jsonObject.addProperty("urlStr", url);
                        jsonObject.addProperty("title", itemBean.getTitle());
                    } else {
                        // load_url and config_xml are added after newInstance but still reach the
                        // fragment, because the same Bundle is set as its arguments further down.
                        fragment = TMWebFragment.newInstance(paramsBundle);
                        paramsBundle.putString("load_url", url.startsWith("http") ? url : "file:///android_asset/pages/" + url);
                        String configXmlResID = itemBean.getKey() + "_config";
                        int id = context.getResources().getIdentifier(configXmlResID, "xml", context.getPackageName());

                        // getIdentifier returns 0 when no xml resource named key + "_config"
                        // exists; an empty string is stored in that case.
                        paramsBundle.putString("config_xml", id != 0 ? configXmlResID : "");
                    }
                }
            }
            // Replaces the raw "param" string from createBundleParam only when the object has
            // entries, for example the urlStr and title added above.
            if (jsonObject.size() > 0) {
                paramsBundle.putString("param", GsonUtil.gson.toJson(jsonObject));
            }
            fragment.setArguments(paramsBundle);
            return fragment;
        } catch (Exception e) {
            return new ErrorFragment();
        }
    }


    public static Bundle createBundleParam(@NonNull BottomNavigationBean itemBean) {
        Bundle bundle = new Bundle();
        String androidParam = itemBean.getAndroidParam();
        if (!TextUtils.isEmpty(androidParam) && !"[]".equals(androidParam) && !"[ ]".equals(androidParam)) {
            JsonObject jsonObject = GsonUtil.gson.fromJson(androidParam, JsonObject.class);
            // plate_type and plate_id are added first, so the loop below skips them through
            // containsKey. The same happens for "androidParam" and "param", which keep the raw
            // JSON text.
            if (jsonObject.has("plate_type") && !jsonObject.get("plate_type").isJsonNull() && !TextUtils.isEmpty(jsonObject.get("plate_type").getAsString())) {
                bundle.putString("plate_type", jsonObject.get("plate_type").getAsString());
            }

            if (jsonObject.has("plate_id") && !jsonObject.get("plate_id").isJsonNull()) {
                bundle.putInt("plate_id", jsonObject.get("plate_id").getAsInt());
            }

            bundle.putString("androidParam", itemBean.getAndroidParam());
            bundle.putString("param", itemBean.getAndroidParam());

            Set<String> keySet = jsonObject.keySet();
            for (String key : keySet) {
                if (bundle.containsKey(key)) {
                    continue;
                }
                //跳过 null 值和数组，对象按JSON字符串放入
                JsonElement element = jsonObject.get(key);
                if (element.isJsonNull() || element.isJsonArray()) {
                    continue;
                }
                if (element.isJsonObject()) {
                    bundle.putString(key, GsonUtil.gson.toJson(element));
                    continue;
                }
                JsonPrimitive jsonPrimitive = element.getAsJsonPrimitive();
                //如果是int范围内的数字（更长的数字串按字符串放入）
                if (isNumeric(jsonPrimitive.getAsString()) && jsonPrimitive.getAsBigInteger().bitLength() < 32) {
                    bundle.putInt(key, jsonPrimitive.getAsInt());
                } else if (jsonPrimitive.isString()) {
                    bundle.putString(key, jsonPrimitive.getAsString());
                } else if (jsonPrimitive.isBoolean()) {
                    bundle.putBoolean(key, jsonPrimitive.getAsBoolean());
                } else if (jsonPrimitive.isNumber()) {
                    bundle.putInt(key, jsonPrimitive.getAsInt());
                }
            }
        }
        return bundle;
    }



    /**
     * 判断 str 是否是数字，true 为数字
     *
     * @param str 字符串
     * @return true|false
     */
    public static boolean isNumeric(String str) {
        // Scans from the last character backwards and returns true only after every character
        // passes Character.isDigit. An empty string returns false, and "-5" stops at '-' and
        // returns false.
        int i = str.length();
        if (i == 0) {
            return false;
        }
        do {
            if (i-- <= 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }



}
