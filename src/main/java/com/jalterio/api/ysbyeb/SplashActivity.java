package com.jalterio.api.ysbyeb;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalterio.api.ysbyeb.app.TMApp;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

/**
 * 启动页：先取得用户对隐私协议的同意，再初始化第三方SDK并进入应用
 */
public class SplashActivity extends AppCompatActivity {
    private static final int REQUEST_AGREEMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (TMSharedPUtil.getTMAgreeAgreement(this)) {
            goOn();
        } else {
            startActivityForResult(new Intent().setClassName(this,
                    "com.pelnelix.ventures.navigation.UserProtocolActivity"), REQUEST_AGREEMENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_AGREEMENT) {
            return;
        }
        if (resultCode == RESULT_OK) {
            TMSharedPUtil.saveTMAgreeAgreement(this, true);
            ((TMApp) getApplication()).initThirdSdk();
            goOn();
        } else {
            finish();
        }
    }

    private void goOn() {
    }
}
