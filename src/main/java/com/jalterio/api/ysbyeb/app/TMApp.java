/*
 * Application class that, before creation, reads a JSON base configuration from assets, keeps it,
 * and copies its domain, reload interval and font choice into global settings and preferences.
 * onCreate registers an activity lifecycle handler. initThirdSdk does nothing until the user has
 * agreed to the privacy agreement; after that it sets up location consent, statistics, crash
 * capture and Bugly, plus optional modules and two broadcast receivers that are found by
 * reflection and skipped when absent. onTerminate reverses the registrations, and getTmBaseConfig
 * reloads the configuration if the first load failed.
 */
package com.jalterio.api.ysbyeb.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import com.amap.api.location.AMapLocationClient;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.navigation.LifeHandler;
import com.pelnelix.ventures.navigation.util.crash.CrashHandler;
import com.pelnelix.ventures.share.app.TMShareApp;
import com.pelnelix.ventures.tm_qing_news.viewbinder.Constant;
import com.pelnelix.ventures.tools.TMSharedP;

import org.quavetor.app.context.DiscloseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * 天脉自定义的应用程序类
 */
public class TMApp extends TMShareApp {

    /**
     * 应用基础配置文件
     */
    public static final String BASE_CONFIG_FILE_NAME = "TMBaseConfig.geojson";
    private static final String TAG = TMApp.class.getSimpleName();
    /**
     * Set in onPreCreate; stays null if the asset could not be read, in which case getTmBaseConfig
     * tries again.
     */
    private TMBaseConfig tmBaseConfig;            //app基本配置信息
    private LifeHandler lifeHandler;
    /**
     * Both receivers stay null when their class is absent, and onTerminate relies on that to skip
     * unregistering.
     */
    private BroadcastReceiver tmDataStatisticsReceiver;
    private BroadcastReceiver tmOperateReceiver;

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        Constant.appPackageName = getPackageName();
        TMLog.setDebug(false);
        //初始化基础配置信息
        tmBaseConfig = initBaseConfig();
    }

    /**
     * Reads the whole asset into a buffer sized by available(), decodes it as UTF-8 and parses it
     * with Gson. It saves the raw JSON and updates the static server settings. On IOException it
     * returns null and leaves those settings unchanged.
     */
    private TMBaseConfig initBaseConfig() {
        try {
            InputStream is = getAssets().open(BASE_CONFIG_FILE_NAME);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String configJsonString = new String(buffer, StandardCharsets.UTF_8);
            Gson gson = new Gson();
            TMBaseConfig tmBaseConfig = gson.fromJson(configJsonString, TMBaseConfig.class);
            TMSharedPUtil.saveTMBaseConfig(this, configJsonString);
            TMServerConfig.BASE_URL = tmBaseConfig.getDomain();
            // Converts minutes to milliseconds, for example a reload time of 5 becomes 5 * 60 *
            // 1000 = 300000.
            TMConstant.APP_REFRESH_TIME = tmBaseConfig.getReloadTime() * 60 * 1000;
            //设置字体
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("Typeface", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            // Only the value "2" replaces the MONOSPACE font with the bundled Songti font and
            // records 2. Any other value, including null, records 0.
            if ("2".equals(tmBaseConfig.getTypeface())) {
                FontsUtils.setDefaultFont(this, "MONOSPACE", "Songti.ttc");
                editor.putInt("Typeface", 2);
            } else {
                editor.putInt("Typeface", 0);
            }
            editor.apply();
            return tmBaseConfig;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DiscloseApplication.INSTANCE.init(this);
        lifeHandler = new LifeHandler();
        registerActivityLifecycleCallbacks(lifeHandler);
    }

    @Override
    public void initThirdSdk() {
        //如果用户没有同意隐私协议，就不初始化任何第三方SDK
        if (!TMSharedPUtil.getTMAgreeAgreement(this)) {
            return;
        }

        // 高德隐私声明接口
        AMapLocationClient.updatePrivacyAgree(this, true);
        AMapLocationClient.updatePrivacyShow(this, true, true);

        super.initThirdSdk();
        if (getTmBaseConfig().getBaiDuStatistics().isEnable()) {
            StatService.setAuthorizedState(this, true);
            StatService.autoTrace(this);
        }

        // 初始化临海聊天
        try {
            // Optional module loaded by name. A missing class, a missing init(Context) method or
            // any failure inside it is only logged, and startup continues.
            Class<?> cls = Class.forName("com.ya02wmsj_cecoe.linhaimodule.App");
            Method method = cls.getDeclaredMethod("init", Context.class);
            method.setAccessible(true);
            method.invoke(cls, this);
        } catch (Exception e) {
            TMLog.i(TAG, "未集成临海聊天");
        }

        try {
            // 初始化异常捕获
            CrashHandler.getInstance().init(this, true, false, 3L, Class.forName(getPackageName() + ".SplashActivity"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // The third argument turns off Bugly debug mode.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        //天脉统计平台动态注册
        registerDataStatisticsReceiver();
        //天脉运营动态注册
        registerOperateReceiver();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (lifeHandler != null) {
            unregisterActivityLifecycleCallbacks(lifeHandler);
            lifeHandler = null;
        }
        if (tmDataStatisticsReceiver != null) {
            // Broadcasts the destroy action before unregistering, and only if the receiver was
            // registered.
            sendBroadcast(new Intent("com.quavovik.ventures.tm_data_statistics.destroy"));
            unregisterReceiver(tmDataStatisticsReceiver);
        }
        if (tmOperateReceiver != null) {
            sendBroadcast(new Intent("com.quavovik.ventures.tm_operate.destroy"));
            unregisterReceiver(tmOperateReceiver);
        }
    }

    /**
     * Registers one reflectively created receiver for the init, destroy and event actions.
     * newInstance needs a no-argument constructor, and any failure is logged as the module being
     * absent.
     */
    private void registerDataStatisticsReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quavovik.ventures.tm_data_statistics.init");
        intentFilter.addAction("com.quavovik.ventures.tm_data_statistics.destroy");
        intentFilter.addAction("com.quavovik.ventures.tm_data_statistics.event");
        try {
            Class<?> receiverClass = Class.forName("com.quavovik.ventures.tm_data_statistics.TMDataStatisticsReceiver");
            tmDataStatisticsReceiver = (BroadcastReceiver) receiverClass.newInstance();
            registerReceiver(tmDataStatisticsReceiver, intentFilter);
            TMLog.i(TAG, "已集成浙江省平台埋点统计");
        } catch (Exception e) {
            TMLog.i(TAG, "未集成浙江省平台埋点统计");
        }
    }

    private void registerOperateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quavovik.ventures.tm_operate.receiver.init");
        try {
            Class<?> tmOperateReceiverClass = Class.forName("com.quavovik.ventures.tm_operate.receiver.TMOperateReceiver");
            tmOperateReceiver = (BroadcastReceiver) tmOperateReceiverClass.newInstance();
            registerReceiver(tmOperateReceiver, intentFilter);
            // Sent after registerReceiver so that the receiver just registered can handle it.
            sendBroadcast(new Intent("com.quavovik.ventures.tm_operate.receiver.init"));
            // Records in "tm_sp" whether the operate module is present: true here, false in the
            // catch.
            TMSharedP.putBoolean(this, "tm_sp", "SP_IS_HAS_OPERATE", true);
            TMLog.i(TAG, "已集成运营组件");
        } catch (Exception e) {
            TMSharedP.putBoolean(this, "tm_sp", "SP_IS_HAS_OPERATE", false);
            TMLog.i(TAG, "未集成运营组件");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here, before classes from the secondary dex files are needed, and before Tinker is
        // installed.
        MultiDex.install(base);
        //Bugly新增应用bug热修复支持
        Beta.installTinker();
    }

    /**
     * 获取配置信息
     */
    public TMBaseConfig getTmBaseConfig() {
        // Lazy retry, so callers such as initThirdSdk get a config even if the load in onPreCreate
        // failed.
        if (tmBaseConfig == null) {
            tmBaseConfig = initBaseConfig();
        }
        return tmBaseConfig;
    }
}
