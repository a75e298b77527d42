/*
 * Fetches user-center configuration from the server inside a started Service and reports the
 * outcome through EventBus. onStartCommand sends the first request only when a cached base config
 * exists, and getUserCenterConfigs sends at most three requests, retrying from onError. A
 * successful response is walked item by item: forbidden, share-report and share-poster values go
 * to shared preferences, and gray-release data goes to handleGrayedOut. Success, third failure and
 * cancellation each lead to callbackToSplash, which posts an AppForbiddenControlEvent and stops
 * the service with the stored start id. After three failures, or on cancel,
 * getBaseConfigForbiddenConfig builds that event from the cached base config.
 */
package com.pelnelix.ventures.navigation.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.navigation.event.AppForbiddenControlEvent;
import com.pelnelix.ventures.navigation.event.AppPlaster;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMSharedP;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;

import org.greenrobot.eventbus.EventBus;

public class GetUserCenterConfigService extends Service {

    private static final String LOG_TAG = GetUserCenterConfigService.class.getSimpleName();

    /**
     * Counts requests sent by this service instance. It is only ever incremented, never reset, so
     * the three-request limit covers all start commands this instance handles.
     */
    private int getUserCenterConfigsTimes;
    /**
     * The id of the latest start, which callbackToSplash passes to stopSelf.
     */
    private int startId;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no cached base config, no request is sent and no event is posted from this start.
        TMBaseConfig tmBaseConfig = TMSharedPUtil.getTMBaseConfig(getApplicationContext());
        if (tmBaseConfig != null){
            // Only when BASE_URL still equals this fixed address is it replaced by the cached
            // domain, so a BASE_URL already set elsewhere is kept.
            if (TMServerConfig.BASE_URL.equals("http://203.0.113.10")){
                TMServerConfig.BASE_URL = tmBaseConfig.getDomain();
            }

            getUserCenterConfigs();
        }

        // Stored on every start, so stopSelf(startId) later refers to the most recent start
        // command.
        this.startId = startId;

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();



    }

    /**
     * 请求个人中心配置，最多请求3次
     */
    private void getUserCenterConfigs(){
        // The counter is incremented before the check, so calls one, two and three each send a
        // request and any later call sends nothing.
        getUserCenterConfigsTimes++;
        if (getUserCenterConfigsTimes < 4){
            TMUserAjaxModelImpl.getInstanceStart(this,
                    2, 2).getConfigs(
                    new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String response) {
                            // A response that parses to null or has no "code" field goes to
                            // onError, so it counts as a failed attempt and may trigger a retry.
                            JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);

                            if (jsonObject != null && jsonObject.has("code")){
                                TMLog.i(LOG_TAG, "onNext: 获取个人中心配置成功====>" + getUserCenterConfigsTimes);
                                JsonObject data;
                                JsonArray newData;
                                // These defaults reach the event unchanged when the list has no
                                // forbidden items; isConfigOk turns true only when one of
                                // forbidden_do, forbidden_tips or forbidden_image is found.
                                int forbiddenDo = 0;
                                String forbiddenTips = "";
                                String forbiddenImage = "";
                                boolean isConfigOk = false;
                                // A non-200 code, or a 200 without "data", is treated as a
                                // failure. onError then either retries or falls back, and the
                                // return stops a second event from being posted here.
                                if (200 == jsonObject.get("code").getAsInt() && jsonObject.has("data")){
                                    data = jsonObject.getAsJsonObject("data");
                                    if (data.has("data")){
                                        newData = data.getAsJsonArray("data");
                                        if (newData != null && newData.size() > 0){

                                            // Each list item is an object with a "key" string and
                                            // a "value", whose type depends on the key.
                                            for (int i = 0; i < newData.size(); i++){
                                                String key = newData.get(i).getAsJsonObject().get("key")
                                                        .getAsString();

                                                int value;

                                                // Turns the key into a small case number for the
                                                // second switch. Keys not listed here become -1,
                                                // match no case, and are skipped.
                                                switch (key){
                                                    case "appPlaster":
                                                        value = 0;
                                                        break;
                                                    case "forbidden_do":
                                                        value = 1;
                                                        break;
                                                    case "forbidden_tips":
                                                        value = 2;
                                                        break;
                                                    case "forbidden_image":
                                                        value = 3;
                                                        break;
                                                    case "report_switch":
                                                        value = 4;
                                                        break;
                                                    case "tm_share_config":
                                                        value = 5;
                                                        break;
                                                    default:
                                                        value = -1;
                                                        break;
                                                }

                                                switch (value){
                                                    case 0:
                                                        //灰度版数据
                                                        handleGrayedOut(newData.get(i).getAsJsonObject());
                                                        break;
                                                    case 1:
                                                        //禁止状态
                                                        TMSharedP.putInt( GetUserCenterConfigService.this,
                                                                "tm_sp", "forbidden_do",
                                                                newData.get(i).getAsJsonObject().get("value").getAsInt() );

                                                        // Also kept locally so that this run's event carries
                                                        // the new value and not only the stored copy.
                                                        forbiddenDo = newData.get(i).getAsJsonObject().get("value").getAsInt();

                                                        isConfigOk = true;
                                                        break;
                                                    case 2:
                                                        TMSharedP.putString(GetUserCenterConfigService.this,
                                                                "tm_sp", "forbidden_tips",
                                                                newData.get(i).getAsJsonObject().get("value")
                                                                        .getAsString() );
                                                                forbiddenTips = newData.get(i)
                                                                        .getAsJsonObject().get("value")
                                                                        .getAsString();
                                                                isConfigOk = true;
                                                                break;
                                                    case 3:
                                                        TMSharedP.putString(GetUserCenterConfigService.this,
                                                                "tm_sp", "forbidden_image",
                                                                newData.get(i).getAsJsonObject().get("value")
                                                                        .getAsString() );
                                                        forbiddenImage = newData.get(i).getAsJsonObject().get("value")
                                                                .getAsString();
                                                        isConfigOk = true;
                                                        break;
                                                    case 4:
                                                        // report_switch is read as an int and saved through
                                                        // TMSharedPUtil. It does not set isConfigOk.
                                                        int shareSwitch = newData.get(i).getAsJsonObject().get("value").getAsInt();
                                                        TMSharedPUtil.saveShareReportSwitch(GetUserCenterConfigService.this,
                                                                shareSwitch);
                                                        break;
                                                    case 5:
                                                        //分享海报配置，ShareDialog与TMShareUtil读取
                                                        TMSharedP.putString(GetUserCenterConfigService.this,
                                                                "tm_sp", "tm_share_config",
                                                                newData.get(i).getAsJsonObject().get("value")
                                                                        .getAsString() );
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Retries or falls back through onError and returns, so
                                    // callbackToSplash is not called twice for one response.
                                    onError(null, null);
                                    return;
                                }

                                //回调到 splash 页面
                                callbackToSplash(isConfigOk, forbiddenDo, forbiddenTips, forbiddenImage);
                            } else {
                                // A response that parses to null or has no "code" field reaches
                                // here.
                                onError(null, null);
                            }
                        }

                        @Override
                        public void onError(Object tag, Throwable e) {
                            TMLog.i(LOG_TAG, "onError: 获取个人中心配置失败====>" + getUserCenterConfigsTimes);
                            //如果重试次数 = 3次，则采用缓存的配置数据
                            if (getUserCenterConfigsTimes == 3){
                                getBaseConfigForbiddenConfig();
                            } else {
                                getUserCenterConfigs();
                            }


                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {
                            TMLog.i(LOG_TAG, "onCancel: 获取个人中心配置取消====>" + getUserCenterConfigsTimes);

                            // A cancel falls back to the cached config at once, whatever the
                            // attempt count.
                            getBaseConfigForbiddenConfig();
                        }
                    });
        }
    }

    /**
     * 从本地缓存中获取禁止过配置
     */
    private void getBaseConfigForbiddenConfig(){
        // Defaults used when there is no cached base config or it has no "forbidden_do". In that
        // case the user sees a maintenance message with forbiddenDo 0.
        int forbiddenDo = 0;
        String forbiddenTips = "系统维护中，请稍后访问";
        String forbiddenImage = "";


        Gson gson = new Gson();
        JsonObject jsonObject;
        String baseConfig = TMSharedPUtil.getTMBaseConfigString(GetUserCenterConfigService.this);
        if (!TextUtils.isEmpty(baseConfig)){
            jsonObject = gson.fromJson(baseConfig, JsonObject.class);
            // Only the presence of "forbidden_do" is checked; forbidden_tips and forbidden_image
            // are then read as if they are also present.
            if (jsonObject != null && jsonObject.has("forbidden_do")){
                forbiddenDo = jsonObject.get("forbidden_do")
                        .getAsInt();

                forbiddenTips = jsonObject.get("forbidden_tips")
                        .getAsString();

                forbiddenImage = jsonObject.get("forbidden_image")
                        .getAsString();
            }
        }

        // The event always reports isConfigOk as true here, even when only the defaults above were
        // used.
        callbackToSplash(true, forbiddenDo, forbiddenTips, forbiddenImage);
    }

    /**
     * 灰度版数据
     */
    private void handleGrayedOut(JsonObject jsonObject) {
        // Stores the full item as JSON in the "appPlaster" preference file under the "appPlaster"
        // key, and posts the same JSON to current subscribers as an AppPlaster event.
        TMSharedP.putString(this,"appPlaster","appPlaster", GsonUtil.gson.toJson(jsonObject));

        AppPlaster appPlaster = new AppPlaster();
        appPlaster.setData(GsonUtil.gson.toJson(jsonObject));
        EventBus.getDefault().post(appPlaster);

        TMLog.i(LOG_TAG, "run: 接口请求真慢");

        onDestroy();
    }

    /**
     * 回调到闪屏页面
     */
    private void callbackToSplash(boolean isConfigOk, int forbiddenDo, String forbiddenTips, String forbiddenImage){
        // Carries the flag and the three forbidden values to whichever subscriber handles
        // AppForbiddenControlEvent.
        EventBus.getDefault().post(new AppForbiddenControlEvent(isConfigOk, forbiddenDo, forbiddenTips,
                forbiddenImage));

        // Under the Android contract, stopSelf(startId) stops the service only if no newer start
        // has arrived since this id was stored.
        stopSelf(startId);
    }
}
