/*
 * Bridges a Cordova web page to native features: execute dispatches named actions that open native
 * or web screens, return the stored user or base configuration, share links or text, run payment,
 * and pick and upload media. Some actions answer at once through their CallbackContext. Others
 * answer later from share, payment or picker listeners, or from a TMCallBackMessageEvent posted on
 * EventBus. Each call's CallbackContext is kept under its action name, and receiveMessage looks up
 * the context whose action matches the event. The plugin is registered with EventBus in initialize
 * and unregistered in onDestroy, and dialogs and pickers are started through runOnUiThread.
 */
package com.pelnelix.ventures.navigation.controller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.base.TMWebActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMPayUtil;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.event.TMCallBackMessageEvent;
import com.pelnelix.ventures.event.TMInterceptTouchEvent;
import com.pelnelix.ventures.event.TMSendMessageEvent;
import com.pelnelix.ventures.navigation.SearchActivity;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.bean.TMTextShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tools.TMSharedP;
import com.quavovik.tm_new_time.container.TMWebContainerActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class TMControllerUpload extends CordovaPlugin {

    /**
     * Request code passed to Matisse, so the hosting activity's result for the picker carries this
     * value.
     */
    private static final int PICK_IMAGE_OR_VIDEO = 1207;
    /** The native screens a page may open with openNativeInterface: the multi-window container and the search. */
    private static final List<String> NATIVE_INTERFACES = Arrays.asList(
            TMWebContainerActivity.class.getName(), SearchActivity.class.getName());
    /** The pending call of each action, answered by a TMCallBackMessageEvent naming that action. */
    private final HashMap<String, CallbackContext> callbackContexts = new HashMap<>();
    private Context context;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        context = webView.getContext();
        // EventBus rejects a second register of the same subscriber, so the check keeps a repeated
        // initialize from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Stored before dispatch and never removed, so a later call with the same action replaces
        // the earlier context. Only the newest call then receives an EventBus reply.
        callbackContexts.put(action, callbackContext);
        switch (action) {
            //发送通知
            case "sendMessage":
                //发送通知
                String messageAction = args.getString(0);
                String message = args.getString(1);
                // No reply is sent here; the context stays stored under "sendMessage", so only a
                // TMCallBackMessageEvent whose action is "sendMessage" answers it.
                sendMessage(messageAction, message);
                return true;
            case "interceptTouchEvent":
                //开关是否拦截触摸事件
                String data = args.getString(0);
                interceptTouchEvent(data);
                return true;
            case "openNativeInterface":
                String className = args.getString(0);
                String params = args.getString(1);
                // Only the two listed class names may be started; any other name is ignored and
                // the call still returns true.
                if (NATIVE_INTERFACES.contains(className)) {
                    try {
                        Intent intent = new Intent(cordova.getActivity(), Class.forName(className));
                        // An empty params string adds no extras, so the opened screen finds no
                        // "multi_window_arguments" key at all.
                        if (!TextUtils.isEmpty(params)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("multi_window_arguments", params);
                            intent.putExtras(bundle);
                        }
                        // resolveActivity returns null when no activity matches, and skipping
                        // startActivity then avoids an ActivityNotFoundException.
                        if (cordova.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                            cordova.getActivity().startActivity(intent);
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            case "openHtmlInterface":
                String url = args.getString(0);
                String configXml = args.getString(1);
                String multiWindowArguments = args.getString(2);
                // An empty url opens nothing. config_xml is always put into the bundle, while the
                // multi-window arguments are added only when non-empty.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(cordova.getActivity(), TMWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("load_url", url);
                    bundle.putString("config_xml", configXml);
                    if (!TextUtils.isEmpty(multiWindowArguments)) {
                        bundle.putString("multi_window_arguments", multiWindowArguments);
                    }
                    intent.putExtras(bundle);
                    if (cordova.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                        cordova.getActivity().startActivity(intent);
                    }
                }
                return true;
            case "getUser":
                // getTMUser returns "" when no user is stored, so the page receives an error whose
                // message is empty.
                String userStr = getTMUser();
                if (!TextUtils.isEmpty(userStr)) {
                    callbackContext.success(userStr);
                } else {
                    callbackContext.error(userStr);
                }
                return true;
            case "getBaseConfig":
                String baseStr = getTMBaseConfig();
                if (!TextUtils.isEmpty(baseStr)) {
                    callbackContext.success(baseStr);
                } else {
                    callbackContext.error(baseStr);
                }
                return true;
            case "openLoginInterface":
                // Implicit intent whose action is the app's package name plus ".usercenter.login";
                // the screen opens only if some activity declares that action.
                Intent loginIntent = new Intent(cordova.getActivity().getPackageName() + ".usercenter.login");
                if (cordova.getActivity().getPackageManager().resolveActivity(loginIntent, 0) != null) {
                    cordova.getActivity().startActivity(loginIntent);
                }
                return true;
            case "openUCMainInterface":
                Intent ucMainIntent = new Intent(cordova.getActivity().getPackageName() + ".usercenter.UCMain");
                if (cordova.getActivity().getPackageManager().resolveActivity(ucMainIntent, 0) != null) {
                    cordova.getActivity().startActivity(ucMainIntent);
                }
                return true;
            case "openBindingMobileInterface":
                Intent bindingMobileIntent = new Intent(cordova.getActivity().getPackageName() + ".usercenter.bindingMobile");
                if (cordova.getActivity().getPackageManager().resolveActivity(bindingMobileIntent, 0) != null) {
                    cordova.getActivity().startActivity(bindingMobileIntent);
                }
                return true;
            case "openCommonInterface":
                String json = args.getString(0);
                // Expects a JSON object with a "message" string. "UcCenter", "UcLogin" and
                // "UcBindingMobile" open the same three user-center screens as the dedicated
                // actions, and any other value opens nothing.
                JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                String msg = jsonObject.get("message").getAsString();
                if(msg.equals("UcCenter")) {
                    Intent intent = new Intent(cordova.getActivity().getPackageName() + ".usercenter.UCMain");
                    if (cordova.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                        cordova.getActivity().startActivity(intent);
                    }
                }else if(msg.equals("UcLogin")){
                    Intent intent = new Intent(cordova.getActivity().getPackageName() + ".usercenter.login");
                    if (cordova.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                        cordova.getActivity().startActivity(intent);
                    }
                }else if(msg.equals("UcBindingMobile")){
                    Intent intent = new Intent(cordova.getActivity().getPackageName() + ".usercenter.bindingMobile");
                    if (cordova.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                        cordova.getActivity().startActivity(intent);
                    }
                }

                return true;
            case "shareUrl":
                shareUrl(args, callbackContext);
                return true;
            case "shareOnlyWechat":
                shareOnlyWechat(args, callbackContext);
                return true;
            case "shareText":
                shareText(args, callbackContext);
                return true;
            case "showPayDialog":
                // The cost arrives as a string and is parsed to a float, for example "12.5"
                // becomes 12.5f.
                showPayDialog(callbackContext, Float.parseFloat(args.getString(0)));
                return true;
            case "gotoPay":
                gotoPay(callbackContext, args.getInt(0), args.getString(1));
                return true;
            case "getToDayStepCount":
                // Always rejects with this fixed message and reads nothing from args.
                callbackContext.error("120");
                return true;
            case "getImageOrVideo":
                getImageOrVideo(args, callbackContext);
                return true;
        }
        return false;
    }

    /**
     * 选择图片或视频并上传（参数 0:图片 1:视频 其他:全部），像Function.uploadFile一样交给TMActivity上传，
     * 成功时回复{"urls":[...]}，失败或取消时回复错误
     */
    private void getImageOrVideo(JSONArray args, CallbackContext callbackContext) {
        // optInt gives 0 when the argument is missing or not a number, so a call without arguments
        // picks images. For example 1 picks videos and 2 or -1 picks all types.
        int type = args.optInt(0);
        Set<MimeType> mimeTypeSet = type == 0 ? MimeType.ofImage() : type == 1 ? MimeType.ofVideo() : MimeType.ofAll();
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The upload listener can only be attached to a TMActivity; any other host rejects
                // at once and no picker opens.
                if (!(cordova.getActivity() instanceof TMActivity)) {
                    callbackContext.error("error");
                    return;
                }
                ((TMActivity) cordova.getActivity()).setmUpload(new TMActivity.Upload() {
                    @Override
                    public void onError(String errorInfo) {
                        callbackContext.error(errorInfo);
                    }

                    @Override
                    public void onSuccess(String response) {
                        callbackContext.success(response);
                    }

                    @Override
                    public void onCancel() {
                        callbackContext.error("cancel");
                    }
                });
                // Runs inside the UI-thread runnable, since the picker starts a new activity from
                // the current one.
                Matisse.from(cordova.getActivity()).choose(mimeTypeSet).forResult(PICK_IMAGE_OR_VIDEO);
            }
        });
    }

    /**
     * 发送消息通知
     */
    private void sendMessage(String action, String message) {
        // Any EventBus subscriber for TMSendMessageEvent receives the page's action and message
        // pair. This method does not answer the page itself.
        TMSendMessageEvent event = new TMSendMessageEvent();
        event.action = action;
        event.message = message;
        EventBus.getDefault().post(event);
    }

    /**
     * 开关
     */
    private void interceptTouchEvent(String data) {
        // The data string is forwarded unchanged, so subscribers of TMInterceptTouchEvent decide
        // what each value means.
        TMInterceptTouchEvent interceptTouchEvent = new TMInterceptTouchEvent();
        interceptTouchEvent.data = data;
        EventBus.getDefault().post(interceptTouchEvent);
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(TMCallBackMessageEvent event) {
        CallbackContext callbackContext = callbackContexts.get(event.action);
        // Events naming an action that was never called here are dropped.
        if (callbackContext != null) {
            if (event.result == 0) {
                if (TextUtils.isEmpty(event.message)) {
                    callbackContext.success();
                } else {
                    callbackContext.success(event.message);
                }
            } else {
                callbackContext.error(event.message);
            }
        }
    }

    /**
     * 获取 用户信息
     */
    public String getTMUser() {
        // Serializes the stored user with Gson, so the page receives the user's fields as a JSON
        // string. An absent user yields "".
        TMUser user = TMSharedPUtil.getTMUser(cordova.getContext());
        if (user != null) {
            return new Gson().toJson(user);
        }
        return "";
    }

    public String getToDayStepCount() {
        TMUser user = TMSharedPUtil.getTMUser(cordova.getContext());
        if (user != null) {
            return new Gson().toJson(user);
        }
        return "";
    }

    /**
     * 获取app基础信息配置
     * domain,
     * siteCode,
     * themeColor,
     * titleColor,
     * backgroundType,
     * backgroundValue,
     * uuid
     */
    public String getTMBaseConfig() {
        // Returns "" when no base configuration is stored. Otherwise it builds a JSON object of
        // seven keys.
        JsonObject jsonObject = new JsonObject();
        if (TMSharedPUtil.getTMBaseConfig(cordova.getContext()) == null) {
            return "";
        }
        jsonObject.addProperty("domain", TMSharedPUtil.getTMBaseConfig(cordova.getContext()).getDomain());
        jsonObject.addProperty("siteCode", TMSharedPUtil.getTMBaseConfig(cordova.getContext()).getSiteCode());
        jsonObject.addProperty("themeColor", TMSharedPUtil.getTMThemeColor(cordova.getContext()));
        jsonObject.addProperty("titleColor", TMSharedPUtil.getTMTitleTextColor(cordova.getContext()));
        // backgroundType is fixed at 0, and backgroundValue repeats the theme colour.
        jsonObject.addProperty("backgroundType", 0);
        jsonObject.addProperty("backgroundValue", TMSharedPUtil.getTMThemeColor(cordova.getContext()));
        // getUuid may read phone identifiers or preferences, so each getBaseConfig call recomputes
        // it.
        jsonObject.addProperty("uuid", getUuid());
        return jsonObject.toString();
    }

    /**
     * 分享链接
     */
    public void shareUrl(JSONArray jsonArray, final CallbackContext callbackContext) throws JSONException {
        // Arguments are read by position: 0 description, 1 thumb, 2 title, 3 url. A missing index
        // throws JSONException before any share starts.
        TMLinkShare linkShare = new TMLinkShare();
        linkShare.setDescription(jsonArray.getString(0));
        linkShare.setThumb(jsonArray.getString(1));
        linkShare.setTitle(jsonArray.getString(2));
        linkShare.setUrl(jsonArray.getString(3));
        TMShareUtil.getInstance(cordova.getContext()).shareLink(linkShare, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //返回该平台的名称
                callbackContext.success(platform.getName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callbackContext.error("error");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callbackContext.error("cancel");
            }
        });
    }

    /**
     * 分享至微信
     */
    public void shareOnlyWechat(JSONArray jsonArray, final CallbackContext callbackContext) throws JSONException {
        TMLinkShare linkShare = new TMLinkShare();
        linkShare.setDescription(jsonArray.getString(0));
        linkShare.setThumb(jsonArray.getString(1));
        linkShare.setTitle(jsonArray.getString(2));
        linkShare.setUrl(jsonArray.getString(3));
        // An empty type list is passed to shareWechatOnlyLink. The arguments are read in the same
        // positions as shareUrl.
        ArrayList<String> types = new ArrayList<>();
        TMShareUtil.getInstance(cordova.getContext()).shareWechatOnlyLink(linkShare, types, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //返回该平台的名称
                callbackContext.success(platform.getName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callbackContext.error("error");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callbackContext.error("cancel");
            }
        });
    }

    /**
     * 分享文本
     */
    public void shareText(JSONArray jsonArray, final CallbackContext callbackContext) throws JSONException {
        // Only argument 0, the text content, is read.
        TMTextShare textShare = new TMTextShare();
        textShare.setContent(jsonArray.getString(0));
        TMShareUtil.getInstance(cordova.getContext()).shareText(textShare, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //返回该平台的名称
                callbackContext.success(platform.getName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Both failure and cancel reject with an empty message, so, unlike the link
                // shares, the page cannot tell them apart.
                callbackContext.error("");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callbackContext.error("");
            }
        });
    }

    /**
     * The dialog is shown on the UI thread. A negative selected type rejects with "cancel", and
     * any other type resolves with that integer, for example 1 resolves as 1.
     */
    public void showPayDialog(final CallbackContext callbackContext, final float cost) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TMPayUtil.showPayDialog(cordova.getActivity(), cost, new TMPayUtil.PayTypeSelect() {

                    @Override
                    public void selectPayType(int type) {
                        if (type < 0) {
                            callbackContext.error("cancel");
                        } else {
                            callbackContext.success(type);
                        }
                    }
                });
            }
        });
    }

    /**
     * type and authInfo are handed unchanged to TMPayUtil.gotoPay. Success resolves with no
     * payload, while failure and cancel reject with "failed" and "cancel".
     */
    public void gotoPay(final CallbackContext callbackContext, final int type, final String authInfo) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TMPayUtil.gotoPay(cordova.getActivity(), type, authInfo, new TMPayUtil.PayResult() {

                    @Override
                    public void paySuccess() {
                        callbackContext.success();
                    }

                    @Override
                    public void payFailed() {
                        callbackContext.error("failed");
                    }

                    @Override
                    public void payCancel() {
                        callbackContext.error("cancel");
                    }
                });
            }
        });
    }

    @SuppressLint("HardwareIds")
    private String getUuid() {
        String uuid = "";
        try {
            final TelephonyManager tm = (TelephonyManager) cordova.getActivity().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

            // These stay "" without the permission or a TelephonyManager. "".hashCode() is 0, so
            // the low 64 bits of the result are then zero and only the Android ID varies it.
            String tmDevice = "", tmSerial = "";
            if (ActivityCompat.checkSelfPermission(cordova.getActivity().getBaseContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (tm != null) {
                    // Prefixing "" turns a null return into the text "null", so hashCode never
                    // runs on null.
                    tmDevice = "" + tm.getDeviceId();
                    tmSerial = "" + tm.getSimSerialNumber();
                }
            }

            String androidId = "" + android.provider.Settings.Secure.getString(cordova.getActivity().getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);

            // The high 64 bits come from the Android ID hash. The low 64 bits come from the device
            // ID hash shifted left 32 bits, OR'd with the serial hash.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            uuid = deviceUuid.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // 从SP中查询
            uuid = TMSharedP.getString(cordova.getContext(), "tm_sp", "uuid");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                TMSharedP.putString(cordova.getContext(), "tm_sp", "uuid", uuid);
            }
        }
        return uuid;
    }

    @Override
    public void onDestroy() {
        // Unregisters so EventBus stops delivering events to a destroyed plugin and no longer
        // references it.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
