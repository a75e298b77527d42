/*
 * Hosts exactly one page, built from the launch extras. It merges a URL, title, type and JSON
 * parameters from several extras into one Bundle. Then it either forwards to another Activity
 * found by class name and finishes, or builds a Fragment (a named class, a new-JS web container or
 * a classic web fragment) and adds it to the container layout. The chosen fragment is kept so that
 * the header back control and the back key reach it first. Fragmentation library hooks are all
 * forwarded to one SupportActivityDelegate.
 */
package com.quavovik.tm_new_time.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.change_activity.BackPressListener;
import com.pelnelix.ventures.tools.change_activity.TitleChange;
import com.quavovik.tm_new_time.ErrorFragment;
import com.quavovik.tm_new_time.R;
import com.quavovik.tm_new_time.base.NewTimeBaseActivity;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.utils.UrlUtil;
import com.quavovik.tm_new_time.util.StatusBarUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class TMWebContainerActivity extends NewTimeBaseActivity implements View.OnClickListener , TitleChange, ISupportActivity {

    private final static String TAG = "TMWebContainerActivity";

    /**
     * Created with the activity and driven from onCreate, onPostCreate, onDestroy and the
     * ISupportActivity methods below.
     */
    private final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.WebContainerBlueTheme);
        setContentView(R.layout.activity_tm_web_container);

        mDelegate.onCreate(savedInstanceState);

        // An empty URL and title are the defaults, and type 0 means not yet decided. Type 1 loads
        // a class by name, type 2 loads a web page, and any other value ends on the error page.
        String loadUrl = "";
        String titleName = "";
        int type = 0;
        JsonObject paramObject;

        Intent intent = getIntent();

        Bundle intentParams = intent.getExtras();

        boolean isForceNewJs = false;

        // In the multi-window path "urlStr" is read after "url", so it wins when both are present.
        // A missing "type" means a web page (2).
        if (intent.hasExtra("multi_window_arguments")) { //多窗口 跳转
            Gson gson = new Gson();
            paramObject = gson.fromJson(getIntent().getStringExtra("multi_window_arguments"), JsonObject.class);

            if (paramObject.has("url")) {
                loadUrl = paramObject.get("url").getAsString();
            }

            if (paramObject.has("urlStr")) {
                loadUrl = paramObject.get("urlStr").getAsString();
            }

            if (paramObject.has("model_name")) {
                titleName = paramObject.get("model_name").getAsString();
            }

            if (paramObject.has("type")) {
                type = paramObject.get("type").getAsInt();
            } else {
                type = 2;
            }

            if (paramObject.has("is_force_new_js")) {
                isForceNewJs = paramObject.get("is_force_new_js").getAsBoolean();
            }

        } else if (intentParams != null) {
            // Plain extras default to type 0, which is decided later from the shape of the URL.
            loadUrl = intentParams.getString("url", "");
            titleName = intentParams.getString("model_name", "");
            type = intentParams.getInt("type", 0);
            isForceNewJs = intentParams.getBoolean("is_force_new_js", false);
        } else {
            // With no extras at all the page is treated as a web page.
            type = 2;
        }


        Bundle params = new Bundle();
        // params starts as the full set of launch extras so the target page receives them too.
        // Later putString calls overwrite keys of the same name.
        if (intent.getExtras() != null) {
            params = intent.getExtras();
        }

        // The order matters because foreachJson lets later strings override earlier keys, so
        // "androidParam" beats "param", which beats "json_parameter".
        List<String> list = new ArrayList<>();
        if (intent.hasExtra("json_parameter")) {
            list.add(intent.getStringExtra("json_parameter"));
        }

        if (intent.hasExtra("param")) {
            list.add(intent.getStringExtra("param"));
        }

        if (intent.hasExtra("androidParam")) {
            list.add(intent.getStringExtra("androidParam"));
        }

        // For example, json_parameter {"id":5,"title":"A"} plus param {"title":"B"} merge to
        // {"id":5,"title":"B"}. An id is passed on as the "paramStr" extra.
        paramObject = foreachJson(list);

        if (paramObject.has("id") && !paramObject.get("id").isJsonNull()) {
            String paramStr = paramObject.get("id").getAsString();
            params.putString("paramStr", paramStr);
        }

        // Title and type from the merged JSON override the values chosen above, even in the
        // multi-window path.
        if (paramObject.has("title") && !paramObject.get("title").isJsonNull()) {
            titleName = paramObject.get("title").getAsString();
        }

        if (paramObject.has("type") && !paramObject.get("type").isJsonNull()) {
            type = paramObject.get("type").getAsInt();
        }

        // The merged JSON supplies a URL only when none was found earlier. Here "url" is preferred
        // over "urlStr", the reverse of the multi-window path.
        if (TextUtils.isEmpty(loadUrl)) {
            if (paramObject.has("url") && !paramObject.get("url").isJsonNull()) {
                loadUrl = paramObject.get("url").getAsString();
            } else if (paramObject.has("urlStr") && !paramObject.get("urlStr").isJsonNull()) {
                loadUrl = paramObject.get("urlStr").getAsString();
            }
        }

        if (type == 0 && !TextUtils.isEmpty(loadUrl)) {
            if (loadUrl.startsWith("http")) {
                type = 2;
            } else {
                type = 1;
            }
        }

        params.putString("title", titleName);
        // Both keys carry the same merged object, so a page reading either name sees every
        // parameter.
        params.putString("param", GsonUtil.gson.toJson(paramObject));
        params.putString("json_parameter", GsonUtil.gson.toJson(paramObject));

        TextView mTitleTv = findViewById(R.id.title_tv);

        mTitleTv.setText(titleName);

        StatusBarUtil.translucentStatusBar(this,true);

        try {

            // Type 1 treats loadUrl as a fully qualified class name. A no-argument instance is
            // built only to learn whether the class is an Activity.
            if (type == 1) {
                Class<?> clz = Class.forName(loadUrl);


                Object instance = clz.newInstance();
                if (instance instanceof Activity) {


                    // Names containing "UserWatchingActivity" are not started directly. Instead a
                    // static jumpToMyVotes(Context, String) on the statistics class is invoked
                    // with the stored user's mobile number.
                    if (loadUrl.contains("UserWatchingActivity")) {
                        String username = TMSharedPUtil.getTMUser(TMWebContainerActivity.this).getMobile();
                        Class<?> clazz = Class.forName("com.quavovik.statistics.StatisticsTM");
                        Method method = clazz.getMethod("jumpToMyVotes",
                                Context.class,
                                String.class);
                        method.setAccessible(true);
                        method.invoke(null,
                                TMWebContainerActivity.this,
                                username
                        );
                    } else {
                        Intent targetIntent = new Intent(this, clz);
                        // plate_id must be an integer in the JSON. Otherwise getAsInt throws, and
                        // the catch below leads to the error page.
                        if (paramObject.has("plate_id") && !paramObject.get("plate_id").isJsonNull()) {
                            int paramId = paramObject.get("plate_id").getAsInt();
                            targetIntent.putExtra("plate_id", paramId);
                            targetIntent.putExtra("title_name", titleName);

                        }

                        targetIntent.putExtras(params);
                        startActivity(targetIntent);
                    }

                    // For Activity targets the container only forwards, so it closes itself and
                    // skips the fragment setup below.
                    finish();
                    return;
                } else {
                    //可以显示name title
                    params.putBoolean(TMUCConstant.BundleParam.SHOW_BACK_BUTTON, true);
                    params.putString("title", titleName);

                    // The news main fragment pins the title bar. canHideTitleBar becomes false, so
                    // every later hideTitle call, including ones made by the page through
                    // TitleChange, does nothing.
                    if (loadUrl.equals("com.pelnelix.ventures.tm_news.view.index.NewsMainFragment")) {
                        canHideTitleBar = false;
                    } else if (loadUrl.contains("org.quavetor.app.ui.DiscloseHomeFragment")
                            || loadUrl.contains("com.quavovik.tm_new_time.MainFragmentBurst")
                            || loadUrl.contains("YouzanMainFragment")
                            || loadUrl.equals("com.quavovik.tm_new_time.container.TMWebContainerFragment")
                            || loadUrl.equals("com.quavovik.tm_new_time.entrance.frag.TMFragmentJsInject")
                            || loadUrl.equals("com.quavovik.tm_new_time.entrance.frag.HRPayFragment")) {
                        // 判定是否为社区（社区toolbar） 有赞 隐藏toolbar
                        hideTitle();
                    } else {
                        // Other fragments hide the bar only when tmHideNavgation is exactly 1. A
                        // missing or null value counts as -1 and leaves the bar as it is.
                        int hideTitle;
                        if (paramObject.has("tmHideNavgation") && !paramObject.get("tmHideNavgation").isJsonNull()) {
                            hideTitle = paramObject.get("tmHideNavgation").getAsInt();
                        } else {
                            hideTitle = -1;
                        }
                        if (hideTitle == 1) {
                            hideTitle();
                        }
                    }


                    // This fragment's module is initialised through its static initModule before
                    // the fragment is created.
                    if (loadUrl.equals("com.pelbelio.news.mobile.live_xm.video.ui.VideoNoLazyFragment")) {
                        Class<?> moduleClass = Class.forName("com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils");
                        Method method = moduleClass.getMethod("initModule", Context.class);
                        method.setAccessible(true);
                        method.invoke(null, getApplicationContext());
                    }
                    // Instantiation needs a public no-argument constructor. A class that is
                    // neither an Activity nor a Fragment fails here and falls through to the error
                    // page.
                    fragment = Fragment.instantiate(this, loadUrl);
                }

            } else if (type == 2) {
                // Relative paths are joined to TMServerConfig.BASE_URL with no separator added, so
                // "h5/page.html" is appended directly after the base.
                if (!loadUrl.startsWith("http")) {
                    loadUrl = TMServerConfig.BASE_URL + loadUrl;
                }

                // New-JS pages always hide the title bar and get the final URL as both "urlStr"
                // and "jsurl". Only "param" is re-serialised, so "json_parameter" keeps the
                // earlier copy without these keys.
                if (UrlUtil.isNewJS(loadUrl) || isForceNewJs) {
                    hideTitle();
                    paramObject.addProperty("urlStr", loadUrl);
                    paramObject.addProperty("jsurl", loadUrl);
                    params.putString("param", GsonUtil.gson.toJson(paramObject));
                    fragment = createWebContainerFragment(params);
                } else {
                    // Classic web pages show the bar unless tmHideNavgation is 1, and receive the
                    // absolute URL as "load_url".
                    int hideTitle;
                    if (paramObject.has("tmHideNavgation") && !paramObject.get("tmHideNavgation").isJsonNull()) {
                        hideTitle = paramObject.get("tmHideNavgation").getAsInt();
                    } else {
                        hideTitle = -1;
                    }
                    if (hideTitle == 1) {
                        hideTitle();
                    } else {
                        showTitle();
                    }

                    //传统H5
                    params.putString("load_url", loadUrl);
                    fragment = TMWebFragment.newInstance(params);
                }
            }

        } catch (Exception e) {
            // Any failure in class loading, reflection or JSON reads is only logged. With no
            // fragment built, the error page is shown next.
            Log.e(TAG, "onCreate: no page for " + loadUrl, e);
        }

        // This is also reached when type is neither 1 nor 2. The error page always gets the title
        // bar, because showTitle ignores canHideTitleBar.
        if (fragment == null) {
            showTitle();
            fragment = new ErrorFragment();
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // setArguments replaces any arguments a factory attached, so every page ends up with this
        // same params Bundle.
        fragment.setArguments(params);
        transaction.add(R.id.tm_web_container_fl, fragment);
        // commitNow attaches the fragment synchronously, before onCreate returns.
        transaction.commitNow();
    }

    /**
     * Set only in onCreate and read by both back handlers.
     */
    private Fragment fragment;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The header back control lets the page consume the press first. If the page does not
        // consume it, the activity finishes.
        if (v.getId() == R.id.back_rl) {

            if (fragment instanceof BackPressListener) {
                if (((BackPressListener) fragment).onBackPress()) {
                    return;
                }
            }

            finish();
        }
    }

    /**
     * Cleared only for the news main fragment and never set back to true.
     */
    private boolean canHideTitleBar = true;


    /**
     * 唤起标题栏
     */
    @Override
    public void showTitle() {
        findViewById(R.id.header_ic).setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏标题栏
     */
    @Override
    public void hideTitle() {
        // Does nothing once canHideTitleBar is false, while showTitle has no such check.
        if (canHideTitleBar)
            findViewById(R.id.header_ic).setVisibility(View.GONE);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDelegate.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Follows the same order as the header back control, but a press the page does not consume
        // goes to the default back handling instead of finish.
        if (fragment instanceof BackPressListener) {
            if (((BackPressListener) fragment).onBackPress()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onBackPressedSupport() {
        // Fragmentation's own back handling goes through the delegate, separately from
        // onBackPressed above.
        mDelegate.onBackPressedSupport();
    }

    /**
     * 获取设置的全局动画
     *
     * @return FragmentAnimator
     */
    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mDelegate.getFragmentAnimator();
    }

    /**
     * 设置Fragment内的全局动画
     *
     * @param fragmentAnimator 全局动画
     */
    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mDelegate.setFragmentAnimator(fragmentAnimator);


    }

    /**
     * 构建Fragment转场动画
     *
     * @return FragmentAnimator对象
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }


    /**
     * This and the remaining ISupportActivity methods pass straight through to mDelegate.
     */
    @Override
    public ExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }

    @Override
    public void post(Runnable runnable) {
        mDelegate.post(runnable);
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    private JsonObject foreachJson(List<String> list) {
        JsonObject jsonObject = new JsonObject();

        for (String item : list) {

            // Empty strings, "{}", "[]" and the literal "null" are dropped before parsing.
            if (TextUtils.isEmpty(item) || item.equals("{}") || item.equals("[]") || item.equals("null")) {
                continue;
            }

            // Plain text or a JSON array carries no named parameters and is skipped.
            JsonObject json;
            try {
                json = GsonUtil.gson.fromJson(item, JsonObject.class);
            } catch (JsonParseException e) {
                continue;
            }

            // Keys are copied one level deep, so a later string replaces a whole nested object
            // rather than merging into it. An empty list gives an empty object, never null.
            Set<String> keySet = json.keySet();
            for (String key : keySet) {
                JsonElement element = json.get(key);
                jsonObject.add(key, element);
            }

        }

        return jsonObject;
    }


    /**
     * Factory for new-JS pages. A subclass can override it to return a different fragment built
     * from the same params.
     */
    protected Fragment createWebContainerFragment(Bundle params) {
        return TMWebContainerFragment.newInstance(params);
    }
}
