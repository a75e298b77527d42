/*
 * Caches the module config as JSON in preferences. load fetches it and writes it; getConfig parses
 * the stored copy on every call.
 */
package com.pelbelio.news.mobile.live_xm.common;

import android.content.Context;

import com.pelbelio.news.mobile.live_xm.api.Api;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMSharedP;

/**
 * 直播模块的配置：从服务端取得后保存，列表创建条目时读取
 */
public class AppConfiger {
    /**
     * Preference file and key shared by getConfig and load.
     */
    private static final String SP = "live_xm", KEY = "config";
    private static final AppConfiger INSTANCE = new AppConfiger();

    public static AppConfiger getInstance() {
        return INSTANCE;
    }

    public AppConfig.Config getConfig(Context context) {
        // Nothing is kept in memory; each call parses the stored JSON again.
        return GsonUtil.gson.fromJson(TMSharedP.getString(context, SP, KEY), AppConfig.Config.class);
    }

    /** 取服务端配置并保存，完成后(成功与否)运行done */
    public void load(Context context, Runnable done) {
        Api api = Api.get(context);
        api.call(api.service.config(), AppConfig.Config.class, new Api.Callback<AppConfig.Config>() {
            @Override
            public void onData(AppConfig.Config config) {
                TMSharedP.putString(context, SP, KEY, GsonUtil.gson.toJson(config));
                // Reuses onFail to run done, so success and failure share the one place that runs
                // it.
                onFail(null);
            }

            @Override
            public void onFail(String msg) {
                if (done != null) {
                    done.run();
                }
            }
        });
    }
}
