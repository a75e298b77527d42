/*
 * Bridges a web page running in a WebView to native features of the Android app. A page sends a
 * JSON command whose "fcName" picks a handler and whose optional "data" object carries arguments.
 * Every handler runs on the UI thread and answers by calling a named JavaScript callback through
 * loadUrl, with a JSON string as its one argument. The bridge reads stored user, token, theme and
 * title-bar settings, and can return the device location. It also opens other screens, starts
 * share dialogs, launches a media picker for uploads, and records and uploads audio.
 */
package com.example.pengpai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.bean.TMLocationInfo;
import com.pelnelix.ventures.bean.utils.TMLocationUtils;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.filter.VideoDurationFilter;
import com.pelnelix.ventures.h5.audio.recorder.TMAudioRecorder;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.model.TMUploadUnify;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.bean.TMTextShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tools.Glide4Engine;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.change_activity.TablayoutChange;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Function {

    /**
     * The host Context is cast to Activity throughout, for runOnUiThread and finish, so it must be
     * an Activity instance or those calls throw ClassCastException.
     */
    Context mContext;
    /**
     * The title-bar and status-bar heights default to 48 and 20. They are reported to the page
     * together as "headerHeight".
     */
    private int mTitleBarHeight = 48;
    private int mStatusBarHeight = 20;
    /**
     * This fragment receives page-level changes, and its activity hosts the media picker used by
     * uploadFile.
     */
    public BaseFragment mFragment;
    /**
     * Set from outside and sent to the page as "homeTitle" or "title". It is null until assigned,
     * and then the JSON property is written as null.
     */
    public String mTitle;
    private static final String TAG = "Function";

    /**
     * Lets the host pass real bar heights instead of the 48/20 defaults.
     */
    Function(Context context, BaseFragment fragment, int titleBarHeight, int statusBarHeight) {
        mContext = context;
        mFragment = fragment;
        mTitleBarHeight = titleBarHeight;
        mStatusBarHeight = statusBarHeight;
    }

    Function(Context context, BaseFragment fragment) {
        mContext = context;
        mFragment = fragment;
        mTitleBarHeight = 48;
        mStatusBarHeight = 20;
    }

    /**
     * One shared Gson instance serialises the upload callbacks and the getHeadInfo reply.
     */
    final Gson gson = new Gson();

    /**
     * Holds the callbacks of the most recent uploadFile command. Each new command replaces it, so
     * only the latest request gets answers.
     */
    private TMActivity.Upload mUpload;

    /**
     * PICK_IMG and PICK_VIDEO are the request codes uploadFile passes to the picker for image-only
     * and video-only selection.
     */
    private static final int PICK_IMG = 12131;   //选择图片
    private static final int PICK_VIDEO = 12132;   //选择视频
    private static final int PICK_CAPTURE_IMG = 12133;   //拍摄图片
    private static final int PICK_CAPTURE_VIDEO = 12134;   //拍摄视频


    /**
     * Parsing happens on the calling thread, and a command without "fcName" is dropped with no
     * callback. Malformed JSON makes fromJson throw here, before anything is posted.
     */
    public void excute(String json, final WebView mWebView) {
        final JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
        if (!jsonObject.has("fcName")) {
            return;
        }
        ((Activity) (mContext)).runOnUiThread(() -> {
            String fcName = jsonObject.get("fcName").getAsString();
            // "data" is null when it is missing or not a JSON object. Cases that need it check for
            // null and silently stop.
            JsonObject data = jsonObject.has("data") && jsonObject.get("data").isJsonObject()
                    ? jsonObject.get("data").getAsJsonObject() : null;
            switch (fcName) {
                case "getTMUser":
                    getTMUserCallback(mWebView);
                    break;
                case "getTMToken":
                    getTMTokenCallback(mWebView);
                    break;
                case "goToLogin":
                    goToLogin();
                    break;
                case "exitApp":
                    exitApp();
                    break;
                case "homeBackClicked":
                    homeBackClicked(mWebView);
                    break;
                case "getTitleBarParam":
                    getTitleBarParamCallback(mWebView);
                    break;
                case "getHomePageLevel":
                    getHomePageLevelCallback(mWebView);
                    break;
                case "changePageLevel":
                    if (data == null) {
                        Log.e(TAG, "changePageLevel data == null");
                        return;
                    }
                    // "level" must be present and parse as an int. Both 2 and "2" pass, because
                    // getAsString turns a number into "2".
                    int level = Integer.parseInt(data.get("level").getAsString());
                    mFragment.onWebPageLevelChanged(level);
                    break;
                case "getLocation":
                    getLocationCallback(mWebView);
                    break;
                case "getTMLocationInfo":
                    getTMLocationInfo(mWebView);
                    break;
                case "skipToDetailsPage":
                    skipToDetailsPage(data);
                    break;
                case "onBackPressed":
                    onBackPressed();
                    break;
                case "goToShare":
                    if (data == null) {
                        return;
                    }
                    // Every share field defaults to empty, and type defaults to 0, the general
                    // link share.
                    String title = "";
                    if (data.has("title")) {
                        title = data.get("title").getAsString();
                    }
                    String content = "";
                    if (data.has("content")) {
                        content = data.get("content").getAsString();
                    }
                    String url = "";
                    if (data.has("url")) {
                        url = data.get("url").getAsString();
                    }
                    String thumb = "";
                    if (data.has("thumb")) {
                        thumb = data.get("thumb").getAsString();
                    }
                    int type = 0;
                    if (data.has("type")) {
                        type = data.get("type").getAsInt();
                    }
                    goToShare(mWebView, title, content, url, thumb, type);
                    break;
                case "goToNativeComponents":
                    if (data == null) {
                        return;
                    }
                    goToNativeComponents(data);
                    break;
                case "uploadFile":
                    if (data == null) {
                        return;
                    }

                    // Result codes sent to uploadFileCallback are 200 for success, 201 for error
                    // and -999 for cancel. On success the server response is parsed as a JSON
                    // object and code and message are added to it, so the response must be a JSON
                    // object.
                    mUpload = new TMActivity.Upload() {
                        @Override
                        public void onError(String errorInfo) {
                            TMLog.i("Function", "uploadFile = " + errorInfo);
                            JsonObject callbackJson = new JsonObject();
                            callbackJson.addProperty("code", 201);
                            callbackJson.addProperty("message", "上传失败");
                            mWebView.loadUrl("javascript:uploadFileCallback('" + gson.toJson(callbackJson) + "')");
                        }

                        @Override
                        public void onSuccess(String response) {
                            JsonObject callbackJson = gson.fromJson(response, JsonObject.class);
                            callbackJson.addProperty("code", 200);
                            callbackJson.addProperty("message", "上传成功");
                            TMLog.i("Function", "uploadFile = " + gson.toJson(callbackJson));
                            mWebView.loadUrl("javascript:uploadFileCallback('" + gson.toJson(callbackJson) + "')");
                        }

                        @Override
                        public void onCancel() {
                            TMLog.i("Function", "uploadFile = " + "onCancel");
                            JsonObject callbackJson = new JsonObject();
                            callbackJson.addProperty("code", -999);
                            callbackJson.addProperty("message", "取消上传");
                            mWebView.loadUrl("javascript:uploadFileCallback('" + gson.toJson(callbackJson) + "')");
                        }
                    };


                    // The picker is opened only when both storage and camera permissions are held.
                    // Otherwise permissions are requested with code 1207, this call opens no
                    // picker, and mUpload is left holding the callbacks.
                    if (AndPermission.hasPermission(mContext, Permission.STORAGE)
                            && AndPermission.hasPermission(mContext, Permission.CAMERA)) {
                        uploadFile(data, mUpload);
                    } else {
                        AndPermission.with(mContext)
                                .requestCode(1207)
                                .permission(Permission.STORAGE, Permission.CAMERA)
                                .start();
                    }

                    break;
                case "startRecordAudio":
                    // Receives the whole command rather than "data", because startRecordAudio
                    // reads "data" itself.
                    startRecordAudio(mWebView, jsonObject);
                    break;
                case "stopRecordAudio":
                    stopRecordAudio();
                    break;
                case "getHeadInfo":
                    getHeadInfo( mWebView );
                    break;
                default:
                    Log.e(TAG, "unknown fcname = " + fcName);
                    break;
            }
        });
    }


    public TMBaseConfig getTMBaseConfig() {
        return TMSharedPUtil.getTMBaseConfig(mContext);
    }

    /**
     * Uses the domain from the stored base config, and falls back to TMServerConfig.BASE_URL when
     * no config is stored.
     */
    public String getDomain() {
        TMBaseConfig config = getTMBaseConfig();
        String domain = TMServerConfig.BASE_URL;
        if (config != null) {
            domain = config.getDomain();
        }
        return domain;
    }

    /**
     * Serialises the stored user object as it is. If none is stored, Gson writes the text "null"
     * into the callback argument.
     */
    public void getTMUserCallback(WebView mWebView) {
        Gson gson = new Gson();
        Log.i(TAG, "getTMUserCallback");
        String jsonString = gson.toJson(TMSharedPUtil.getTMUser(mContext));
        Log.i(TAG, "jsonString = " + jsonString);
        mWebView.loadUrl("javascript:getTMUserCallback('" + jsonString + "')");
    }

    public void clearTMUser() {
        TMSharedPUtil.clearTMUser(mContext);
    }

    /**
     * The page always gets an "auth_token" key, set to an empty string when no token is stored,
     * because getToken maps null to "".
     */
    public void getTMTokenCallback(WebView mWebView) {
        final JsonObject callbackJson = new JsonObject();
        callbackJson.addProperty("auth_token", getToken());
        Log.i(TAG, "getTMTokenCallback");
        mWebView.loadUrl("javascript:getTMTokenCallback('" + callbackJson.toString() + "')");
        Log.i(TAG, "getTMTokenCallback1");
    }

    public String getToken() {
        String token = TMSharedPUtil.getTMToken(mContext);
        return (null == token ? "" : token);
    }

    public int getTMFontSize() {
        return TMSharedPUtil.getTMFontSize(mContext);
    }

    public boolean getTMPush() {
        return TMSharedPUtil.getTMPush(mContext);
    }

    public String getTMThemeColor() {
        return TMSharedPUtil.getTMThemeColor(mContext);
    }

    public boolean getTMOnlyWiFiLoad() {
        return TMSharedPUtil.getTMOnlyWiFiLoad(mContext);
    }

    public boolean getTMListVideoAutoPlay() {
        return TMSharedPUtil.getTMListVideoAutoPlay(mContext);
    }

    /**
     * Opens the login screen through an implicit action built from the runtime package name. For a
     * package "com.foo" the action is "com.foo.usercenter.login", so a matching intent filter must
     * exist or startActivity throws.
     */
    public void goToLogin() {
        Log.i(TAG, "goToLogin");
        String packageName = mContext.getPackageName();
        String action = packageName + ".usercenter.login";
        Intent intent = new Intent(action);
        mContext.startActivity(intent);
    }

    /**
     * Finishes the activity and then ends the whole process with System.exit(0). Nothing after
     * this runs.
     */
    private void exitApp() {
        Log.i(TAG, "exitApp");
        ((Activity) mContext).finish();
        System.exit(0);
    }

    /**
     * Reads the back-forward list only to log its size, then finishes the activity whatever the
     * history holds.
     */
    public void homeBackClicked(WebView mWebView) {
        Log.i(TAG, "homeBackClicked");
        WebBackForwardList history = mWebView.copyBackForwardList();
        Log.i(TAG, "homeBackClicked history.getSize() = " + history.getSize());
        ((Activity) mContext).finish();

    }

    /**
     * Shares through TMShareUtil without a listener, so the page gets no result callback, unlike
     * goToShare.
     */
    public void goToShareLink(String title, String description, String thumb, String url) {
        Log.i(TAG, "goToShareLink");
        TMLinkShare linkShare = new TMLinkShare();
        linkShare.setDescription(description);
        linkShare.setThumb(thumb);
        linkShare.setTitle(title);
        linkShare.setUrl(url);
        TMShareUtil.getInstance(mContext).shareLink(linkShare);
    }

    /**
     * 分享
     */
    public void goToShareText() {
        // Always shares the same fixed content string, with no title, link or listener.
        TMTextShare mTmTextShare = new TMTextShare();
        mTmTextShare.setContent("描述");
        TMShareUtil.getInstance(mContext).shareText(mTmTextShare);
    }

    /**
     * Static, so hosts can tell any WebView that a native back press happened without a Function
     * instance.
     */
    public static void nativeBackCallback(WebView mWebView) {
        Log.i(TAG, "nativeBackCallback");
        mWebView.loadUrl("javascript:nativeBackCallback()");
    }

    /**
     * Sends the current token after a native login in the same "auth_token" shape as
     * getTMTokenCallback, using org.json instead of Gson.
     */
    public void nativeLoginCallback(WebView mWebView) {
        Log.i(TAG, "nativeLoginCallback");
        JSONObject callbackJson = new JSONObject();
        try {
            callbackJson.put("auth_token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWebView.loadUrl("javascript:nativeLoginCallback('" + callbackJson + "')");
        Log.i(TAG, "getTMTokenCallback2");
    }

    public static void nativeLogoutCallback(WebView mWebView) {
        Log.i(TAG, "nativeLogoutCallback");
        mWebView.loadUrl("javascript:nativeLogoutCallback()");
    }

    /**
     * An image title bar takes priority. If a stored title-bar bitmap encodes to a non-empty
     * string, bgType is "img" and bgContent is a PNG data URL; otherwise bgType is "color" and the
     * theme color is sent.
     */
    public void getTitleBarParamCallback(WebView mWebView) {
        Log.i(TAG, "getTitleBarParamCallback");
        JsonObject callbackJson = new JsonObject();
        String imgBase64 = bitmapToString(TMSharedPUtil.getTMTitleBarImage(mContext));
        String fontColor = TMSharedPUtil.getTMTitleTextColor(mContext);
        String bgType;
        String bgContent;
        if (!TextUtils.isEmpty(imgBase64)) {
            bgType = "img";
            bgContent = "data:image/png;base64," + imgBase64;
        } else {
            bgType = "color";
            bgContent = TMSharedPUtil.getTMThemeColor(mContext);
        }
        Log.i(TAG, "getTitleBarParamCallback bgType = " + bgType);
        Log.i(TAG, "getTitleBarParamCallback bgContent = " + bgContent);
        Log.i(TAG, "getTitleBarParamCallback fontColor = " + fontColor);
        Log.i(TAG, "getTitleBarParamCallback mTitle = " + mTitle);
        callbackJson.addProperty("bgType", bgType);
        callbackJson.addProperty("bgContent", bgContent);
        callbackJson.addProperty("fontColor", fontColor);
        callbackJson.addProperty("homeTitle", mTitle);
        callbackJson.addProperty("themeColor", TMSharedPUtil.getTMThemeColor(mContext));
        // Joined as "title,status" text. With the defaults this gives "48,20".
        callbackJson.addProperty("headerHeight", mTitleBarHeight + "," + mStatusBarHeight);
        mWebView.loadUrl("javascript:getTitleBarParamCallback('" + callbackJson + "')");
    }

    public void getHomePageLevelCallback(WebView mWebView) {
        Log.i(TAG, "getHomePageLevelCallback");
        JsonObject callbackJson = new JsonObject();
        int homePageLevel = getHomePageLevel();
        Log.i(TAG, "getHomePageLevel() = " + homePageLevel);
        callbackJson.addProperty("level", homePageLevel);
        mWebView.loadUrl("javascript:getHomePageLevelCallback('" + callbackJson + "')");
    }

    /**
     * The lookup runs on a new thread and the reply is posted back to the UI thread for loadUrl.
     * Success is judged by error code 0, and a failure sends "result" false with "errorCode".
     */
    public void getLocationCallback(final WebView mWebView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "getLocationCallback");
                TMLocationInfo tmLocationInfo = TMLocationUtils.getLocation(mContext);
                final JsonObject jsonObject = new JsonObject();
                if (tmLocationInfo.getErrorCode() == 0) {
                    jsonObject.addProperty("result", true);
                    jsonObject.addProperty("longitude", tmLocationInfo.getLocation().getLongitude());
                    jsonObject.addProperty("latitude", tmLocationInfo.getLocation().getLatitude());
                    jsonObject.addProperty("province", tmLocationInfo.getAddressComponent().getProvince());
                    jsonObject.addProperty("city", tmLocationInfo.getAddressComponent().getCity());
                    // cityCode is forced to a string by concatenating "".
                    jsonObject.addProperty("cityCode", tmLocationInfo.getCityCode() + "");
                    jsonObject.addProperty("district", tmLocationInfo.getAddressComponent().getDistrict());
                } else {
                    jsonObject.addProperty("result", false);
                    jsonObject.addProperty("errorCode", tmLocationInfo.getErrorCode());
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "getLocationCallback jsonObject = " + String.valueOf(jsonObject));
                        mWebView.loadUrl("javascript:getLocationCallback('" + String.valueOf(jsonObject) + "')");
                    }
                });
            }
        }).start();
    }

    /**
     * Returns 1 when the host context implements TablayoutChange, and 2 for any other host.
     */
    public int getHomePageLevel() {
        Log.i(TAG, "getHomePageLevel mContext instanceof TabLayoutChange = " + (mContext instanceof TablayoutChange));
        if (mContext instanceof TablayoutChange) {
            return 1;
        } else {
            return 2;
        }
    }

    //获取状态栏高度
    public int getStateBarHeight() {
        // Reads the system "status_bar_height" dimension in pixels, and returns 0 when the
        // resource id is not found.
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }


    /**
     * Decodes a drawable resource and returns it as Base64 PNG in the same way as bitmapToString.
     * Unlike that method it has no null guard, so a resource that fails to decode throws.
     */
    public String drawableToString(int icon) {
        Bitmap bitMap = BitmapFactory.decodeResource(mContext.getResources(), icon);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        byte[] imageBase64 = Base64.encode(bytes, Base64.NO_WRAP);
        return new String(imageBase64);
    }

    /**
     * A null bitmap returns null, which callers treat as "no image" through TextUtils.isEmpty.
     * NO_WRAP keeps the Base64 on one line so it can sit inside a data URL and a single-quoted
     * JavaScript string.
     */
    public String bitmapToString(Bitmap bitMap) {
        if (bitMap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        byte[] imageBase64 = Base64.encode(bytes, Base64.NO_WRAP);
        return new String(imageBase64);
    }

    public void onBackPressed() {
        ((Activity) mContext).finish();
    }

    /**
     * Unlike getLocationCallback, success here means a non-null location with latitude not equal
     * to 0. Failure sends "result" false with the error code under "errorInfo".
     */
    public void getTMLocationInfo(final WebView mWebView) {
        new Thread(() -> {
            Gson gson = new Gson();
            TMLocationInfo tmLocationInfo = TMLocationUtils.getLocation(mContext);
            final JsonObject jsonObject = new JsonObject();
            if (tmLocationInfo.getLocation() != null && tmLocationInfo.getLocation().getLatitude() != 0) {
                jsonObject.addProperty("result", true);
                jsonObject.addProperty("longitude", tmLocationInfo.getLocation().getLongitude());
                jsonObject.addProperty("latitude", tmLocationInfo.getLocation().getLatitude());

                // 省份、城市、区县不为空才放进去
                if (!TextUtils.isEmpty(tmLocationInfo.getAddressComponent().getProvince())) {
                    jsonObject.addProperty("province", tmLocationInfo.getAddressComponent().getProvince());
                }
                if (!TextUtils.isEmpty(tmLocationInfo.getAddressComponent().getCity())) {
                    jsonObject.addProperty("city", tmLocationInfo.getAddressComponent().getCity());
                }
                if (!TextUtils.isEmpty(tmLocationInfo.getAddressComponent().getDistrict())) {
                    jsonObject.addProperty("district", tmLocationInfo.getAddressComponent().getDistrict());
                }
                // citycode、adcode、address 不为空才放进去
                AMapLocation aMapLocation = (AMapLocation) tmLocationInfo.getLocation();
                if (!TextUtils.isEmpty(aMapLocation.getCityCode())) {
                    jsonObject.addProperty("citycode", aMapLocation.getCityCode());
                }
                if (!TextUtils.isEmpty(aMapLocation.getAdCode())) {
                    jsonObject.addProperty("adcode", aMapLocation.getAdCode());
                }
                if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                    jsonObject.addProperty("address", aMapLocation.getAddress());
                }
            } else {
                jsonObject.addProperty("result", false);
                jsonObject.addProperty("errorInfo", tmLocationInfo.getErrorCode());
            }
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "getTMLocationInfoCallback: " + gson.toJson(jsonObject));
                    mWebView.loadUrl("javascript:getTMLocationInfoCallback('" + gson.toJson(jsonObject) + "')");
                }
            });
        }).start();
    }

    /**
     * Opens WebInvokeActivity and passes "url" as the "load_url" extra. Without a url the activity
     * still starts, with an empty bundle.
     */
    public void skipToDetailsPage(JsonObject jsonObject) {
        Intent intent = new Intent(mContext, WebInvokeActivity.class);
        Bundle bundle = new Bundle();
        if (jsonObject != null && jsonObject.has("url")) {
            String url = jsonObject.get("url").getAsString();
            bundle.putString("load_url", url);
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * With no thumb supplied, the thumbnail falls back to the "local_logo" value stored in
     * preferences, or "" if none is stored.
     */
    private void goToShare(final WebView mWebView, String title, String content, String url, String thumb, int type) {
        final Gson gson = new Gson();
        TMLinkShare linkShare = new TMLinkShare();
        linkShare.setTitle(title);
        linkShare.setDescription(content);
        linkShare.setUrl(url);
        if (!TextUtils.isEmpty(thumb)) {
            linkShare.setThumb(thumb);
        } else {
            SharedPreferences preferences = mContext.getSharedPreferences("local_logo", Context.MODE_PRIVATE);
            String logoUrl = preferences.getString("local_logo", "");
            linkShare.setThumb(logoUrl);
        }
        // type selects the channel: 0 is the general link share, 1 is shareQQOnlyLink and 2 is
        // shareWechatOnlyLink. Each result reports code 200, 500 or -999 with the same type to
        // goToShareCallback. Any other type starts no share and sends no callback.
        if (type == 0) {
            TMShareUtil.getInstance(mContext).shareLink(linkShare, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("code", 200);
                    jsonObj.addProperty("type", 0);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObj) + "')");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("code", 500);
                    jsonObj.addProperty("type", 0);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObj) + "')");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("code", -999);
                    jsonObj.addProperty("type", 0);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObj) + "')");
                }
            });
        } else if (type == 2) {
            TMShareUtil.getInstance(mContext).shareWechatOnlyLink(linkShare, null, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("code", 200);
                    jsonObj.addProperty("type", 2);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObj) + "')");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("code", 500);
                    jsonObj.addProperty("type", 2);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObj) + "')");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("code", -999);
                    jsonObj.addProperty("type", 2);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObj) + "')");
                }
            });
        } else if (type == 1) {
            TMShareUtil.getInstance(mContext).shareQQOnlyLink(linkShare, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("code", 200);
                    jsonObj.addProperty("type", 1);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObj) + "')");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("code", 500);
                    jsonObj.addProperty("type", 1);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObj) + "')");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("code", -999);
                    jsonObj.addProperty("type", 1);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObj) + "')");
                }
            });
        }
    }


    /**
     * "androidInfo" must be present, because get returns null for a missing key and
     * getAsJsonObject is called on it before the null check. Its "src" picks between opening an
     * activity class by name and sending a ".find.normal" intent.
     */
    private void goToNativeComponents(JsonObject jsonObject) {
        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        JsonObject androidInfo = jsonObject.get("androidInfo").getAsJsonObject();
        if (androidInfo == null) {
            return;
        }
        String src = androidInfo.get("src").getAsString();
        // When src contains "Activity", it is treated as a fully qualified class name. "paramStr"
        // must be a JSON string whose "id" parses as an int, for example "{\"id\":\"5\"}" puts id
        // 5 into the extras.
        if (src.contains("Activity")) {
            Class activityClass = null;
            try {
                activityClass = Class.forName(src); //根据类名src获取类
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (activityClass == null) {
                return;
            }
            Intent intent = new Intent(mContext, activityClass);
            bundle.putInt("id", Integer.parseInt(gson.fromJson(androidInfo.get("paramStr").getAsString(), JsonObject.class).get("id").getAsString()));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else {
            String packName = mContext.getPackageName();
            String actionName = packName + ".find.normal";
            Intent intent = new Intent(actionName);
            // Both branches of the ".find.normal" intent send an empty "model_name". "type" is 1
            // for native pages, with src as the url, and 2 for web pages.
            bundle.putString("model_name", "");
            if (androidInfo.get("native").getAsBoolean()) {
                bundle.putInt("type", 1);
                bundle.putString("url", src);
                // The param is copied only when "paramStr" is non-empty and not the literal
                // "null". For TiDetailFragment the navigation bar is hidden and "id" is also
                // copied out as "paramStr". For NewsMainFragment only the hide flag is added.
                if (androidInfo.has("paramStr") && !TextUtils.isEmpty(androidInfo.get("paramStr").getAsString()) && !"null".equals(androidInfo.get("paramStr").getAsString())) {
                    JsonObject paramObject = gson.fromJson(androidInfo.get("paramStr").getAsString(), JsonObject.class);
                    if (src.contains("TiDetailFragment")) {
                        paramObject.addProperty("tmHideNavgation", 1);
                        String id = paramObject.get("id").getAsString();
                        paramObject.addProperty("paramStr", id);
                        bundle.putString("paramStr", id);
                    }
                    if (src.contains("tm_news.view.index.NewsMainFragment")) {
                        if (paramObject == null) {
                            paramObject = new JsonObject();
                        }
                        paramObject.addProperty("tmHideNavgation", 1);
                    }
                    bundle.putString("param", gson.toJson(paramObject));
                }
            } else {
                bundle.putInt("type", 2);
                // Relative web paths are prefixed with TMServerConfig.BASE_URL, so "/news/1"
                // becomes BASE_URL + "/news/1". Absolute http or https URLs pass unchanged.
                if (src.startsWith("http://") || src.startsWith("https://")) {
                    bundle.putString("url", src);
                } else {
                    bundle.putString("url", TMServerConfig.BASE_URL + src);
                }
                bundle.putString("param", androidInfo.get("paramStr").getAsString());
            }
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Defaults are type 0 for images, maxCount 1, videoMaximumDuration 0 and operationType 0.
     * operationType 1 turns on capture-only mode.
     */
    private void uploadFile(JsonObject jsonObject, TMActivity.Upload upload) {
        int type = 0;
        if (jsonObject.has("type")) {
            type = jsonObject.get("type").getAsInt();
        }
        int maxCount = 1;
        if (jsonObject.has("maxCount")) {
            maxCount = jsonObject.get("maxCount").getAsInt();
        }
        int videoMaximumDuration = 0;
        if (jsonObject.has("videoMaximumDuration")) {
            videoMaximumDuration = jsonObject.get("videoMaximumDuration").getAsInt();
        }
        int operationType = 0;
        if (jsonObject.has("operationType")) {
            operationType = jsonObject.get("operationType").getAsInt();
        }

        // Captured files go through the FileProvider authority "<package>.provider", which the
        // manifest must declare. getActivity must be non-null or requireNonNull throws.
        CaptureStrategy captureStrategy = new CaptureStrategy(true, Objects.requireNonNull(mFragment.getActivity()).getPackageName() + ".provider");
        MediaStoreCompat mMediaStoreCompat = new MediaStoreCompat(mFragment.getActivity());
        mMediaStoreCompat.setCaptureStrategy(captureStrategy);

        // The upload callbacks and the MediaStoreCompat are stored on the host activity before the
        // picker opens. This happens only when the host is a TMActivity.
        if (mFragment.getActivity() instanceof TMActivity) {
            ((TMActivity) mFragment.getActivity()).setmUpload(upload);
            ((TMActivity) mFragment.getActivity()).setMediaStoreCompat(mMediaStoreCompat);
        }

        //参数 0:图片   1:视频  其他：全部
        Set<MimeType> mimeTypeSet = MimeType.ofAll();
        // Type 0 gives images with PICK_IMG and type 1 gives video with PICK_VIDEO. Any other type
        // allows all media under 1207, the same code used for the permission request.
        int requestCode = 1207;
        if (type == 0) {
            mimeTypeSet = MimeType.ofImage();
            requestCode = PICK_IMG;
        } else if (type == 1) {
            mimeTypeSet = MimeType.ofVideo();
            requestCode = PICK_VIDEO;
        }

        Matisse.from(mFragment.getActivity())
                //选择MimeType.ofImage()仅有图片，MimeType.ofMp4()仅有mp4视频
                .choose(mimeTypeSet)
                //是否可以选取多个
                .countable(true)
                //maxSelectable(int)：最多选择几项
                .maxSelectable(maxCount)
                //设置视频的最大时长
                .addFilter(new VideoDurationFilter(videoMaximumDuration))
                //展示单个分类
                .showSingleMediaType(true)
                //设置最大视频时长
                .videoMaximumDuration(videoMaximumDuration)
                //是否选择拍照
                .capture(true)
                //选择后是否返回，用于直接跳到拍照(拍照中可以添加视频，只是不会自动回退到选择页面)
                // false：选择后继续跳到选择界面   true：选择后直接返回选择结果
                .onlyCapture(operationType == 1)
                //指定自己手机的拍照文件路径 只有在设置.capture(true)有效
                .captureStrategy(captureStrategy)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(requestCode);
    }

    /**
     * The maximum duration comes from data.duration and defaults to 0 when "data" is absent. If
     * "data" is present, "duration" must be too.
     */
    public void startRecordAudio(final WebView mWebView, JsonObject jsonObject) {
        int maxDuration = 0;
        if (jsonObject.has("data")) {
            maxDuration = jsonObject.get("data").getAsJsonObject().get("duration").getAsInt();
        }

        TMAudioRecorder.getInstance().startRecordAudio(mContext, maxDuration, (result) -> {
            // A recorder result with a non-zero "code" is forwarded to the page as it is.
            // Otherwise it must carry "file_path" and "duration", and the file is uploaded.
            if (result.has("code") && result.get("code").getAsInt() != 0) {
                mWebView.loadUrl("javascript:TM_AutoStopRecordAudio('" + result.toString() + "')");
                return;
            }

            File file = new File(result.get("file_path").getAsString());
            String duration = result.get("duration").getAsString();
            Log.i(TAG, file.getAbsolutePath());
            Log.i(TAG, duration);
            new TMUploadUnify().upload(mContext, file.getAbsolutePath(), file.getName(), new TMUploadUnify.OnListener() {
                @Override
                public void onProgress(Long currentSize, Long totalSize) {
                    Log.i(TAG, "onProgress：currentSize = " + currentSize + ", totalSize = " + totalSize);
                }

                @Override
                public void onSuccess(final String url) {
                    ((Activity) mContext).runOnUiThread(() -> {
                        Log.i(TAG, "onSuccess：url = " + url);
                        JsonObject callbackJson = new JsonObject();
                        callbackJson.addProperty("code", 0);
                        callbackJson.addProperty("message", "");
                        callbackJson.addProperty("url", url);
                        callbackJson.addProperty("duration", duration);
                        Log.i(TAG, "onSuccess：callbackJson = " + callbackJson.toString());
                        mWebView.loadUrl("javascript:TM_AutoStopRecordAudio('" + callbackJson.toString() + "')");
                    });
                }

                @Override
                public void onFailure(final Exception e) {
                    ((Activity) mContext).runOnUiThread(() -> {
                        Log.i(TAG, "onFailure：e = " + e.getMessage());
                        JsonObject callbackJson = new JsonObject();
                        callbackJson.addProperty("code", 1);
                        callbackJson.addProperty("message", e.getMessage());
                        Log.i(TAG, "onFailure：callbackJson = " + callbackJson.toString());
                        mWebView.loadUrl("javascript:TM_AutoStopRecordAudio('" + callbackJson.toString() + "')");
                    });
                }
            });
        });
    }

    /**
     * Stops the shared recorder instance started by startRecordAudio.
     */
    public void stopRecordAudio() {
        TMAudioRecorder.getInstance().stopRecordAudio();
    }

    /**
     * 获取头部信息
     */
    public void getHeadInfo(WebView mWebView) {
        // Gives the same background choice as getTitleBarParamCallback, but as a number, 0 for
        // color and 1 for image. It adds domain, site code, device id and title.
        Log.i(TAG, "getHeadInfoCallback");
        JsonObject callbackJson = new JsonObject();
        String imgBase64 = bitmapToString(TMSharedPUtil.getTMTitleBarImage(mContext));
        String fontColor = TMSharedPUtil.getTMTitleTextColor(mContext);
        int bgType; //背景类型 0：颜色，1：图片
        String bgContent;
        if (!TextUtils.isEmpty(imgBase64)) {
            bgType = 1;
            bgContent = "data:image/png;base64," + imgBase64;
        } else {
            bgType = 0;
            bgContent = TMSharedPUtil.getTMThemeColor(mContext);
        }
        Log.i(TAG, "getTitleBarParamCallback bgType = " + bgType);
        Log.i(TAG, "getTitleBarParamCallback bgContent = " + bgContent);
        Log.i(TAG, "getTitleBarParamCallback fontColor = " + fontColor);
        Log.i(TAG, "getTitleBarParamCallback mTitle = " + mTitle);

        String themeColor = TMSharedPUtil.getTMThemeColor(mContext);
        String themeColor_text;
        // A "#RRGGBB" color has its hash removed and is upper-cased, so "#ff0000" becomes
        // "FF0000". Any other form, such as "#80ff0000" or an empty value, passes unchanged.
        if (!TextUtils.isEmpty(themeColor) && themeColor.startsWith("#") && themeColor.length() == 7) {
            themeColor_text = themeColor.substring(1).toUpperCase();
        } else {
            themeColor_text = themeColor;
        }

        //   标题颜色
        String titleColor;
        if (!TextUtils.isEmpty(fontColor) && fontColor.startsWith("#") && fontColor.length() == 7) {
            titleColor = fontColor.substring(1).toUpperCase();
        } else {
            titleColor = fontColor;
        }

        //   背景颜色/背景图
        String backgroundValue;
        // A PNG data URL never starts with "#", so an image background passes unchanged. Only a
        // seven-character hex color is reduced.
        if (!TextUtils.isEmpty(bgContent) && bgContent.startsWith("#") && bgContent.length() == 7) {
            backgroundValue = bgContent.substring(1).toUpperCase();
        } else {
            backgroundValue = bgContent;
        }

        callbackJson.addProperty("themeColor", themeColor_text);
        callbackJson.addProperty("titleColor", titleColor);
        callbackJson.addProperty("backgroundType", bgType);
        callbackJson.addProperty("backgroundValue", backgroundValue);
        // Always reports TMServerConfig.BASE_URL, not the stored domain returned by getDomain.
        callbackJson.addProperty("domain", TMServerConfig.BASE_URL);

        // siteCode is 0 when no user is stored. Otherwise it is the stored user's site code.
        if (TMSharedPUtil.getTMUser(mContext) == null) {
            callbackJson.addProperty("siteCode", 0);
        } else {
            callbackJson.addProperty("siteCode", TMSharedPUtil.getTMUser(mContext).getSite_code());
        }

        callbackJson.addProperty("DeviceID", TMAndroid.getAndroidId(mContext));
        callbackJson.addProperty("title", mTitle);

        Log.i(TAG, "getHeadInfoCallback  = " + gson.toJson(callbackJson));
        mWebView.loadUrl("javascript:getHeadInfoCallback('" + gson.toJson(callbackJson) + "')");
    }

}
