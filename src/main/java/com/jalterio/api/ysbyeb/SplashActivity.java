/*
 * Runs the startup gate. onCreate proceeds at once when consent is stored; otherwise it opens
 * UserProtocolActivity for a result. On consent it saves the flag, initialises the third-party
 * SDKs and proceeds; otherwise it finishes. Proceeding registers this activity on EventBus and
 * starts GetUserCenterConfigService. The AppForbiddenControlEvent that follows decides between
 * showing the tips and opening MainNavigationActivity.
 */
package com.jalterio.api.ysbyeb;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalterio.api.ysbyeb.app.TMApp;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.navigation.MainNavigationActivity;
import com.pelnelix.ventures.navigation.UserProtocolActivity;
import com.pelnelix.ventures.navigation.event.AppForbiddenControlEvent;
import com.pelnelix.ventures.navigation.service.GetUserCenterConfigService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动页：先取得用户对隐私协议的同意，再初始化第三方SDK，取得启动配置后进入首页；
 * 应用被禁用时显示禁用提示
 */
public class SplashActivity extends AppCompatActivity {
    private static final int REQUEST_AGREEMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // When consent is already stored, initThirdSdk is not called here; only the fresh-consent
        // path calls it.
        if (TMSharedPUtil.getTMAgreeAgreement(this)) {
            goOn();
        } else {
            startActivityForResult(new Intent(this, UserProtocolActivity.class), REQUEST_AGREEMENT);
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
            // Any result other than RESULT_OK, including backing out of the protocol screen,
            // closes the splash without proceeding.
            finish();
        }
    }

    /**
     * 请求启动配置，结果由AppForbiddenControlEvent带回
     */
    private void goOn() {
        // Registering before the service starts means the result event is never posted while
        // nothing is subscribed.
        EventBus.getDefault().register(this);
        startService(new Intent(this, GetUserCenterConfigService.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppForbiddenControlEvent(AppForbiddenControlEvent event) {
        // Unregistering first makes the handler act only on the first event it receives.
        EventBus.getDefault().unregister(this);
        // When the app is forbidden, the tips replace the splash text and the activity stays open.
        if (event.getForbiddenDo() == 1) {
            ((TextView) findViewById(R.id.splash_tips_tv)).setText(event.getForbiddenTips());
            return;
        }
        startActivity(new Intent(this, MainNavigationActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
