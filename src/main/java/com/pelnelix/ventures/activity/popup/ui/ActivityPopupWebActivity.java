/*
 * Shows a web page in a full-screen activity with a themed header. start packs the URL and title
 * into intent extras. onCreate reads them, sets the title and, on first creation, adds a
 * TMWebFragment that loads the page. initTheme overrides the base-class hook and colours the
 * status-bar spacer, header, title, back text and back icon from values stored in TMSharedPUtil.
 */
package com.pelnelix.ventures.activity.popup.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.activity.popup.R;
import com.pelnelix.ventures.activity.popup.utils.StatusBarUtil;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tools.TMStatusBarUtil;

public class ActivityPopupWebActivity extends TMActivity implements View.OnClickListener {

    private static final String BUNDLE_KEY_WEB_URL = "web_url";
    private static final String BUNDLE_KEY_WEB_TITLE = "web_title";

    protected int themeColor;
    protected int nightThemeColor;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, ActivityPopupWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_WEB_URL, url);
        bundle.putString(BUNDLE_KEY_WEB_TITLE, title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires window features to be requested before the content view is set, so this
        // comes ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TMStatusBarUtil.translucentStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_popup_web);

        // Color.parseColor throws IllegalArgumentException on a malformed string, so the stored
        // theme colour must be a valid colour string. The night colour is parsed only when one is
        // stored and otherwise stays 0.
        themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(this));
        String tmNightThemeColor = TMSharedPUtil.getTMNightThemeColor(this);
        if (!TextUtils.isEmpty(tmNightThemeColor)) {
            nightThemeColor = Color.parseColor(tmNightThemeColor);
        }

        // initTheme sets this background as well, using the title-bar image instead when one is
        // stored.
        findViewById(R.id.base_header_rl).setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(this)));
        findViewById(R.id.back_rl).setOnClickListener(v -> finish());

        TextView title_tv = findViewById(R.id.title_tv);
        // The title is kept to a single line at most 10 ems wide, and longer text is cut with an
        // ellipsis at the end.
        title_tv.setMaxEms(10);
        title_tv.setSingleLine();
        title_tv.setEllipsize(TextUtils.TruncateAt.END);

        // Extras are absent when the activity is launched without start(). In that case no title
        // is shown and nothing is loaded. A recreated activity gets its web page back from the
        // fragment manager.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String url = bundle.getString(BUNDLE_KEY_WEB_URL, "");
            String title = bundle.getString(BUNDLE_KEY_WEB_TITLE, "");
            title_tv.setText(title);
            if (!TextUtils.isEmpty(url) && savedInstanceState == null) {
                init(url);
            }
        }

    }

    @Override
    protected void initTheme() {
        StatusBarUtil.translucentStatusBar(this, true);
        super.initTheme();

        // If the spacer view is missing, findViewById returns null and the resulting exception is
        // caught and printed, leaving the layout as inflated.
        try {
            View base_status_ll = findViewById(R.id.base_status_ll);
            ViewGroup.LayoutParams layoutParams = base_status_ll.getLayoutParams();
            // The spacer takes the status bar's height so the header sits below the translucent
            // status bar.
            layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
            base_status_ll.setLayoutParams(layoutParams);
        }catch (Exception e) {
            e.printStackTrace();
        }

        ViewGroup viewGroup = findViewById(R.id.base_header_rl);
        if (viewGroup != null) {
            // 头部背景：有标题栏图片用图片，否则用主题色
            if (TMSharedPUtil.getTMTitleBarImage(this) != null) {
                viewGroup.setBackground(new BitmapDrawable(getResources(), TMSharedPUtil.getTMTitleBarImage(this)));
            } else {
                viewGroup.setBackgroundColor(themeColor);
            }
        }

        //头部标题颜色
        TextView textView = findViewById(R.id.title_tv);
        if (textView != null) {
            // The title, back text and back icon all use the same title text colour, and each view
            // is skipped if the layout lacks it.
            textView.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
        }
        //返回文字颜色
        textView = findViewById(R.id.back_tv);
        if (textView != null) {
            textView.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
        }
        //返回图标颜色
        ImageView imageView = findViewById(R.id.common_back_iv);
        if (imageView != null) {
            imageView.setColorFilter(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
        }

    }

    private void init(String url) {
        Bundle bundle = new Bundle();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            bundle.putString("load_url", TMServerConfig.BASE_URL + url);
        } else {
            bundle.putString("load_url", url);
        }
        // The fragment receives its address under the "load_url" key and is added to the
        // fragment_web container.
        Fragment fragment = TMWebFragment.newInstance(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_web, fragment)
                .commit();
    }
}
