/*
 * Signs a member in with a mobile number plus either an SMS code or a password, or through a
 * third-party platform account. The static helpers take the views as arguments, so
 * LoginByValidateActivity reuses the whole flow with its own layout. Every successful path ends in
 * loggedIn, which stores the member, notifies TMLoginManager and finishes the calling activity
 * with RESULT_OK. The byPassword flag is the only screen state: it decides which input row is
 * visible and which key the login request carries.
 */
package com.pelnelix.ventures.usercenter.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.databinding.ActivityLoginV2Binding;
import com.pelnelix.ventures.usercenter.databinding.LayoutThirdLoginBinding;
import com.pelnelix.ventures.usercenter.server.bean.BaseModel;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;
import com.pelnelix.ventures.widget.toast.TMToast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.QQ;
import cn.sharesdk.framework.WeChat;
import cn.sharesdk.framework.Weibo;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 登录（action 包名+".usercenter.login"）：手机号加短信验证码或密码，须同意协议；第三方登录。
 * 登录成功后会员存入TMSharedPUtil，通知TMLoginManager，返回RESULT_OK
 */
public class LoginActivity extends UCBaseActivity {
    /**
     * Built once on the first login and kept static, so every later login reuses it; it is built
     * from the application context, not the activity.
     */
    private static TMApiManager apiManager;
    private ActivityLoginV2Binding binding;
    /**
     * Starts false, so the screen opens in SMS-code mode.
     */
    private boolean byPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_v2);
        binding.titleBar.getCenterTextView().setText(R.string.uc_login_title);
        binding.llAvatar.setVisibility(View.GONE);
        binding.llVerify.setVisibility(View.GONE);
        // Draws the initial mode before any toggle; without it both input rows would keep their
        // layout visibility.
        showLoginType();
        // Each tap flips the mode and redraws it; the link text always names the other mode.
        binding.tvMore.setOnClickListener(v -> {
            byPassword = !byPassword;
            showLoginType();
        });
        binding.tvLoginMobile.setOnClickListener(v -> startActivity(new Intent(this, LoginByValidateActivity.class)));
        binding.btnValidateCode.setOnClickListener(v -> sendCode(this, binding.etMobile, binding.rbAgreeAgreement));
        // The mode is read at tap time, so in password mode the request carries "password" from
        // etPassword, otherwise "code" from etValidateCode.
        binding.btnLogin.setOnClickListener(v -> login(this, binding.etMobile, binding.rbAgreeAgreement,
                byPassword ? "password" : "code", byPassword ? binding.etPassword : binding.etValidateCode));
        thirdLogin(this, binding.icThirdLogin);
    }

    private void showLoginType() {
        binding.llPassword.setVisibility(byPassword ? View.VISIBLE : View.GONE);
        binding.llValidateCode.setVisibility(byPassword ? View.GONE : View.VISIBLE);
        binding.tvMore.setText(byPassword ? R.string.uc_login_by_code : R.string.uc_login_by_password);
    }

    /** 手机号不能为空，且须同意协议 */
    static boolean check(Context context, TextView mobile, CheckBox agree) {
        // The mobile is trimmed first, so input of only spaces counts as empty.
        if (mobile.getText().toString().trim().isEmpty()) {
            TMToast.show(context.getString(R.string.uc_empty_mobile));
            return false;
        }
        // Runs only after the mobile check, so at most one toast is shown.
        if (!agree.isChecked()) {
            TMToast.show(context.getString(R.string.uc_unchecked_agreement));
            return false;
        }
        return true;
    }

    static void sendCode(Context context, TextView mobile, CheckBox agree) {
        if (!check(context, mobile, agree)) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("mobile", mobile.getText().toString().trim());
        // The code request sends only the trimmed mobile, as the JSON text {"mobile":"..."}.
        TMUserAjaxModelImpl.getInstance(context).sendMsgV2(params.toString(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject reply = JsonParser.parseString(response).getAsJsonObject();
                // Code 200 shows the sent message; any other code shows the server's msg.
                TMToast.show(reply.get("code").getAsInt() == 200 ? context.getString(R.string.uc_code_sent)
                        : reply.get("msg").getAsString());
            }
        });
    }

    /** key为"code"或"password"，value是对应的输入框 */
    static void login(Activity activity, TextView mobile, CheckBox agree, String key, TextView value) {
        if (!check(activity, mobile, agree)) {
            return;
        }
        // The second field is also trimmed and must not be empty before any request is made.
        if (value.getText().toString().trim().isEmpty()) {
            TMToast.show(activity.getString(R.string.uc_empty_code));
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("mobile", mobile.getText().toString().trim());
        // For example, mobile 13800000000 in code mode with code 1234 gives
        // {"mobile":"13800000000","code":"1234"}, which is sent as the single "params" form field.
        params.addProperty(key, value.getText().toString().trim());
        if (apiManager == null) {
            apiManager = new TMApiManager.Builder(activity.getApplicationContext())
                    .baseUrl(TMServerConfig.BASE_URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addInterceptor(new LogInterceptor())
                    .addCache(false)
                    .build();
        }
        // The reply goes to loggedIn, so this login and the third-party login share the same
        // success and failure handling.
        apiManager.call(apiManager.create(TMLoginService.class).login(params.toString()),
                new RxSubscriber<>("/Member/login", loggedIn(activity)));
    }

    /** 登录的回复：成功时保存会员并返回，失败时提示msg */
    static RxStringCallback loggedIn(Activity activity) {
        return new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                BaseModel<TMUser> reply = new Gson().fromJson(response, new TypeToken<BaseModel<TMUser>>() {
                }.getType());
                // A non-200 code or a null member counts as failure; the server msg is shown, or
                // the generic error text when msg is null.
                if (reply.getCode() != 200 || reply.getData() == null) {
                    TMToast.show(reply.getMsg() == null ? activity.getString(R.string.uc_login_error) : reply.getMsg());
                    return;
                }
                // The member is stored before listeners are told, so anything that reacts to
                // notifyLoginChanged already finds the new user.
                TMSharedPUtil.saveTMUser(activity, reply.getData());
                TMLoginManager.getInstance().notifyLoginChanged();
                TMToast.show(activity.getString(R.string.uc_login_success));
                // The result is set before finish so that the caller receives RESULT_OK.
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        };
    }

    /** 第三方登录：平台取得用户信息后按openid登录；取消或出错时提示 */
    static void thirdLogin(Activity activity, LayoutThirdLoginBinding third) {
        // Each tap makes a new platform object with its own listener.
        third.tvWechat.setOnClickListener(v -> showUser(activity, new WeChat()));
        third.tvQq.setOnClickListener(v -> showUser(activity, new QQ()));
        third.tvWeibo.setOnClickListener(v -> showUser(activity, new Weibo()));
    }

    private static void showUser(Activity activity, Platform platform) {
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> result) {
                JsonObject params = new JsonObject();
                params.addProperty("type", p.getName().toLowerCase());
                // String.valueOf turns a missing map entry into the text "null", so the request is
                // sent even without openid or nickname.
                params.addProperty("openid", String.valueOf(result.get("openid")));
                params.addProperty("nickname", String.valueOf(result.get("nickname")));
                TMUserAjaxModelImpl.getInstance(activity).thirdLoginNotRequestPhone(params.toString(), loggedIn(activity));
            }

            @Override
            public void onError(Platform p, int action, Throwable throwable) {
                TMToast.show(activity.getString(R.string.uc_login_error));
            }

            @Override
            public void onCancel(Platform p, int action) {
                TMToast.show(activity.getString(R.string.uc_login_cancel));
            }
        });
        // Passing null asks for the current account's user info; the listener above gets the
        // outcome.
        platform.showUser(null);
    }
}
