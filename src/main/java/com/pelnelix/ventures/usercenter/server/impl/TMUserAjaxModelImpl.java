/*
 * Sends the member-centre requests that need no login. Each public method builds a
 * TMUserAjaxService Observable and passes it, with a path label and the caller's string callback,
 * to call, which subscribes through the shared TMApiManager. getInstance keeps one lazily built
 * client with no added timeouts. getInstanceStart builds a fresh, uncached client whose
 * interceptor sets per-request connect and read timeouts. Unlike the logged-in model, no token
 * header is added.
 */
package com.pelnelix.ventures.usercenter.server.impl;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.server.TMUserAjaxModel;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * TMUserAjaxModel的实现：请求经TMApiManager发出，结果原样交给RxStringCallback
 */
public class TMUserAjaxModelImpl implements TMUserAjaxModel {

    private static volatile TMUserAjaxModelImpl instance;
    private final TMApiManager tmApiManager;
    private final TMUserAjaxService service;

    /**
     * A connectTimeout of zero or less adds no timeout interceptor, which is how getInstance,
     * passing 0 and 0, leaves the manager's own settings in force.
     */
    private TMUserAjaxModelImpl(Context context, int connectTimeout, int readTimeout) {
        TMApiManager.Builder builder = new TMApiManager.Builder(context.getApplicationContext())
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor())
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .addCache(false);
        if (connectTimeout > 0) {
            // Applied per request through the chain, in seconds; for example 3 and 5 give a
            // three-second connect limit and a five-second read limit. readTimeout is used only
            // when connectTimeout is positive.
            builder.addInterceptor(chain -> chain.withConnectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .withReadTimeout(readTimeout, TimeUnit.SECONDS).proceed(chain.request()));
        }
        tmApiManager = builder.build();
        service = tmApiManager.create(TMUserAjaxService.class);
    }

    /**
     * Double-checked locking on a volatile field builds the shared instance once; any Context
     * passed after that is ignored.
     */
    public static TMUserAjaxModelImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (TMUserAjaxModelImpl.class) {
                if (instance == null) {
                    instance = new TMUserAjaxModelImpl(context, 0, 0);
                }
            }
        }
        return instance;
    }

    /**
     * 启动时使用：连接、读取超时(秒)较短，且按当时的BASE_URL新建
     */
    public static TMUserAjaxModelImpl getInstanceStart(Context context, int connectTimeout, int readTimeout) {
        // Not stored in instance, so getInstance never returns this client, and each call here
        // allocates a new manager and service.
        return new TMUserAjaxModelImpl(context, connectTimeout, readTimeout);
    }

    private void call(Observable<ResponseBody> observable, String api, RxStringCallback callback) {
        tmApiManager.call(observable, new RxSubscriber<>(api, callback));
    }

    @Override
    public void sendMsgV2(String params, RxStringCallback callback) {
        call(service.sendMsgV2(params), "/Member/sendMsgV2", callback);
    }

    @Override
    public void thirdLogin(String params, RxStringCallback callback) {
        call(service.thirdLogin(params), "/Member/thirdLogin", callback);
    }

    @Override
    public void thirdLoginNotRequestPhone(String params, RxStringCallback callback) {
        call(service.thirdLoginNotRequestPhone(params), "/Member/thirdLoginNotRequestPhone", callback);
    }

    @Override
    public void getBackground(RxStringCallback callback) {
        call(service.getBackground(), "/Member/getBackground", callback);
    }

    @Override
    public void getMemberPageOne(RxStringCallback callback) {
        call(service.getMemberPageOne(), "/Member/getMemberPageOne", callback);
    }

    @Override
    public void getPopupList(String position, RxStringCallback callback) {
        // Passing null for unitId makes Retrofit leave the unit_id query parameter off the URL.
        call(service.getPopupList(position, null), "/Popup/getPopupList", callback);
    }

    @Override
    public void getPopupList(String position, String unitId, RxStringCallback callback) {
        call(service.getPopupList(position, unitId), "/Popup/getPopupList", callback);
    }

    @Override
    public void getAdvList(RxStringCallback callback) {
        call(service.getAdvList(), "/Adv/getAdvList", callback);
    }

    @Override
    public void getUnitInviteCode(String unitId, RxStringCallback callback) {
        call(service.getUnitInviteCode(unitId), "/Invite/getUnitInviteCode", callback);
    }

    @Override
    public void getInviteConfigs(RxStringCallback callback) {
        // Fixed invite type code on the shared getConfigs route.
        call(service.getConfigs("invite"), "/Config/getConfigs", callback);
    }

    @Override
    public void getConfigs(String typeCode, RxStringCallback callback) {
        call(service.getConfigs(typeCode), "/Config/getConfigs", callback);
    }

    @Override
    public void addDownload(String appId, RxStringCallback callback) {
        call(service.addDownload(appId), "/App/addDownload", callback);
    }

    @Override
    public void checkUpdateClient(String versionCode, String platform, RxStringCallback callback) {
        call(service.checkUpdateClient(versionCode, platform), "/App/checkUpdateClient", callback);
    }

    @Override
    public void getReliefArticle(RxStringCallback callback) {
        call(service.getArticle("relief"), "/Article/getArticle", callback);
    }

    @Override
    public void getConfigs(RxStringCallback callback) {
        // A null type code leaves type_code out of the query, so the request carries no type_code
        // at all.
        call(service.getConfigs(null), "/Config/getConfigs", callback);
    }
}
