/*
 * Home screen whose bottom tabs come from the server's app config. onCreate registers for
 * EventBus, then starts three independent requests: the app config, an update check and the home
 * popup list. The config answer, or its failure, goes to showConfig, which saves the data to
 * config.json and adds one tab per bottom entry. select creates each tab's fragment the first time
 * it is chosen and hides the previous one. items and pages are parallel lists indexed by tab
 * position, and current holds the shown index.
 */
package com.pelnelix.ventures.navigation;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.activity.popup.ui.ActivityPopupWebActivity;
import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.navigation.api.NavigationApiService;
import com.pelnelix.ventures.navigation.bean.BottomNavigationBean;
import com.pelnelix.ventures.navigation.util.FragmentUtil;
import com.pelnelix.ventures.navigation.widget.UpdateDialog;
import com.pelnelix.ventures.share.event.TablayoutEvent;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.change_activity.TablayoutChange;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.utils.UIUtil;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：底部导航来自app配置，每一项的页面由FragmentUtil生成
 */
public class MainNavigationActivity extends TMActivity implements TablayoutChange {
    /**
     * Parsed bottom entries, at the same index as pages and the tab views.
     */
    private final List<BottomNavigationBean> items = new ArrayList<>();
    /**
     * A null slot means that tab's fragment has not been created yet.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private LinearLayout bottomLl;
    /**
     * -1 until the first select, and it stays -1 when the error page is shown.
     */
    private int current = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_navigation);
        bottomLl = findViewById(R.id.main_bottom_ll);
        // Registered before any request so that a TablayoutEvent is not missed; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        UIUtil.getInstance().handleAppPlaster(this, this);

        // No converter is added, so the config reaches RxStringCallback as a raw string.
        TMApiManager apiManager = new TMApiManager.Builder(this)
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCache(false)
                .build();
        apiManager.call(apiManager.create(NavigationApiService.class).getAppConfig(),
                new RxSubscriber<>("app_config", new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        showConfig(response);
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        // A failed request is treated as an empty config, so showConfig puts up
                        // the error page.
                        showConfig(null);
                    }
                }));
        // These run alongside the config request, and their answers may arrive in any order.
        checkUpdate();
        showHomePopup();
    }

    /**
     * 首页活动弹窗：服务器列出的第一个首页弹窗
     */
    private void showHomePopup() {
        TMUserAjaxModelImpl.getInstance(this).getPopupList("home", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                try {
                    // Only the first popup is used; a missing url or title throws and is caught,
                    // so no popup appears.
                    JsonArray popups = GsonUtil.gson.fromJson(response, JsonObject.class).getAsJsonArray("data");
                    if (popups != null && popups.size() > 0) {
                        JsonObject popup = popups.get(0).getAsJsonObject();
                        ActivityPopupWebActivity.start(MainNavigationActivity.this, popup.get("url").getAsString(),
                                popup.get("title").getAsString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 保存配置到config.json（搜索页读取其中的other），按bottom生成底部导航
     */
    private void showConfig(String config) {
        JsonArray bottom = new JsonArray();
        try {
            // A null config makes Gson return null, so the dereference throws and bottom stays
            // empty.
            JsonObject data = GsonUtil.gson.fromJson(config, JsonObject.class).getAsJsonObject("data");
            // The file is written before bottom is read, so a failed write also leaves bottom
            // empty and shows the error page.
            try (FileOutputStream out = openFileOutput("config.json", MODE_PRIVATE)) {
                out.write(GsonUtil.gson.toJson(data).getBytes(StandardCharsets.UTF_8));
            }
            bottom = data.getAsJsonArray("bottom");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bottom.size() == 0) {
            // 没有配置时只显示错误页
            pages.add(new ErrorFragment());
            // current stays -1 here, so getCurrentPage returns null and select is never called.
            getSupportFragmentManager().beginTransaction().add(R.id.main_content_fl, pages.get(0)).commit();
            return;
        }
        for (int i = 0; i < bottom.size(); i++) {
            BottomNavigationBean bean = GsonUtil.gson.fromJson(bottom.get(i), BottomNavigationBean.class);
            items.add(bean);
            pages.add(null);
            TextView tab = new TextView(this);
            tab.setText(bean.getTitle());
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            // Zero width with weight 1 gives every tab an equal share of the bar.
            bottomLl.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Shows the first tab, creating its fragment now.
        select(0);
    }

    /**
     * 切换到第index项，页面第一次选中时生成
     */
    public void select(int index) {
        // Re-tapping the shown tab does nothing, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(pages.get(current));
        }
        if (pages.get(index) == null) {
            // Created once and kept; later selections only show or hide it, so page state survives
            // tab switches.
            pages.set(index, FragmentUtil.createFragment(this, getSupportFragmentManager(), items.get(index), false));
            transaction.add(R.id.main_content_fl, pages.get(index));
        } else {
            transaction.show(pages.get(index));
        }
        // commitNow applies the change at once, so the new page is added before current points to
        // it.
        transaction.commitNow();
        current = index;
        // Recolours every tab, not just the old and new one, so the colours stay in step with
        // current.
        for (int i = 0; i < bottomLl.getChildCount(); i++) {
            ((TextView) bottomLl.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#D32F2F") : Color.parseColor("#666666"));
        }
    }

    public Fragment getCurrentPage() {
        return current < 0 ? null : pages.get(current);
    }

    /**
     * 检查更新：服务器的版本号大于当前版本时弹出更新框
     */
    private void checkUpdate() {
        final int versionCode;
        try {
            // If the installed version cannot be read, no check is made.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return;
        }
        TMUserAjaxModelImpl.getInstance(this).checkUpdateClient(String.valueOf(versionCode), "android", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                try {
                    JsonObject data = GsonUtil.gson.fromJson(response, JsonObject.class).getAsJsonObject("data");
                    // Only a strictly higher server version shows the dialog: with 12 installed,
                    // server 13 shows it and server 12 does not.
                    if (data == null || data.get("version_code").getAsInt() <= versionCode) {
                        return;
                    }
                    // is_must must be exactly 1 to force the update; when absent, the update is
                    // optional.
                    boolean must = data.has("is_must") && data.get("is_must").getAsInt() == 1;
                    String url = data.has("url") ? data.get("url").getAsString() : "";
                    UpdateDialog dialog = new UpdateDialog(MainNavigationActivity.this, data.get("title").getAsString(),
                            data.get("content").getAsString(), must);
                    dialog.setSelectedListener(new UpdateDialog.OnSelectedListener() {
                        @Override
                        public void onGoto() {
                            // An empty url makes the update button do nothing.
                            if (!TextUtils.isEmpty(url)) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        }

                        @Override
                        public void onCancel() {
                            // 强制更新时不能取消
                            if (!must) {
                                dialog.dismiss();
                            }
                        }
                    });
                    // A forced update cannot be cancelled by back or outside taps, and onCancel
                    // does not dismiss it, so it stays up.
                    dialog.setCancelable(!must);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** 网页进入二级页面时隐藏底部导航 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTablayoutEvent(TablayoutEvent event) {
        // Main thread mode because this touches a view.
        bottomLl.setVisibility(event.isHide() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Without this, EventBus would keep a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
