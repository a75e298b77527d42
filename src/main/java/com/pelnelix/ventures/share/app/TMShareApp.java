/*
 * Base Application for the share module: subclasses hook into startup, and third-party SDKs start
 * only if the privacy agreement flag is already saved.
 */
package com.pelnelix.ventures.share.app;

import android.app.Application;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.widget.toast.TMToast;

/**
 * 分享组件的应用程序类：先做预创建，用户已同意隐私协议时再初始化第三方SDK
 */
public class TMShareApp extends Application {

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so subclass set-up happens before any Application-level
        // registration.
        onPreCreate();
        super.onCreate();
        TMToast.init(this);
        // On a launch before the user has agreed, initThirdSdk is not called here.
        if (TMSharedPUtil.getTMAgreeAgreement(this)) {
            initThirdSdk();
        }
    }

    /**
     * 在onCreate之前执行
     */
    protected void onPreCreate() {
    }

    /**
     * 初始化第三方SDK，只在同意隐私协议后调用
     */
    public void initThirdSdk() {
    }
}
