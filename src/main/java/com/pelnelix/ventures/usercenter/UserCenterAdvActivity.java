/*
 * Shows an external page inside the user centre: the title bar takes the
 * "launchAdvertisingTitleAndroid" extra and the WebView loads the "launchAdvertisingLinksAndroid"
 * extra, so whoever starts this activity must supply both.
 */
package com.pelnelix.ventures.usercenter;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.widget.TMTitleBar;

/**
 * 个人中心的外链页面：标题为launchAdvertisingTitleAndroid，打开launchAdvertisingLinksAndroid
 */
public class UserCenterAdvActivity extends UCBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_adv);
        TMTitleBar titleBar = findViewById(R.id.uc_adv_title_bar);
        titleBar.getCenterTextView().setText(getIntent().getStringExtra("launchAdvertisingTitleAndroid"));
        WebView webView = findViewById(R.id.uc_adv_web_view);
        // With a WebViewClient set, links tapped on the page load inside this WebView and are not
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("launchAdvertisingLinksAndroid"));
    }
}
