/*
 * Offers only the SMS-code login: a mobile number and a code, with the password toggle hidden.
 * Sending the code, the checks, the login request and third-party login all go through
 * LoginActivity's static helpers, so a success here also stores the member and finishes with
 * RESULT_OK.
 */
package com.pelnelix.ventures.usercenter.login;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.databinding.ActivityLoginByValidateNewBinding;

/**
 * 验证码登录：只用手机号和短信验证码（未注册的手机号验证后注册），与LoginActivity同样的检查
 */
public class LoginByValidateActivity extends UCBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginByValidateNewBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login_by_validate_new);
        binding.titleBar.getCenterTextView().setText(R.string.uc_login_title);
        binding.llAvatar.setVisibility(View.GONE);
        binding.llVerify.setVisibility(View.GONE);
        // Hidden because this screen has no password mode to switch to.
        binding.tvMore.setVisibility(View.GONE);
        binding.btnValidateCode.setOnClickListener(v -> LoginActivity.sendCode(this, binding.etMobile, binding.rbAgreeAgreement));
        // The key is fixed to "code", so the request is always {"mobile":..,"code":..}.
        binding.btnLogin.setOnClickListener(v -> LoginActivity.login(this, binding.etMobile, binding.rbAgreeAgreement,
                "code", binding.etValidateCode));
        LoginActivity.thirdLogin(this, binding.icThirdLogin);
    }
}
