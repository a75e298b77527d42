/*
 * Builds the news home page as a vertical page holding one header strip tinted with the theme
 * color. Once the view exists, a TMMainHeadView is created on this fragment and fills that strip,
 * using the config parsed from the "param" argument. Every resume calls updatePoint. loadMenu also
 * runs on resume, but only after the page has paused at least once, so the first resume after
 * creation skips it.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.ui.TMMainHeadView;
import com.pelnelix.ventures.tools.GsonUtil;

/**
 * 新闻首页：头部样式来自底部导航配置的参数（top_style 等）
 */
public class NewsMainFragment extends TMFragment {
    /**
     * Built in onViewCreated, which the fragment lifecycle runs before onResume, so the resume
     * calls find it set.
     */
    private TMMainHeadView headView;
    /** Set once the page has left the front: coming back, the user may have signed in or out. */
    private boolean left;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout header = new LinearLayout(inflater.getContext());
        header.setOrientation(LinearLayout.VERTICAL);
        header.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(inflater.getContext())));
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headView = new TMMainHeadView(this);
        // Child 0 is the header strip added in onCreateView, so it must stay the page's first
        // child if more views are added.
        headView.addHeadView(config(), (ViewGroup) ((ViewGroup) view).getChildAt(0));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (left) {
            headView.loadMenu();
        }
        headView.updatePoint();
    }

    @Override
    public void onPause() {
        super.onPause();
        left = true;
    }

    private AppConfig.Config config() {
        // Missing arguments, a missing or empty "param" and a JSON null all fall back to a default
        // Config, so addHeadView never gets null; malformed JSON still throws from Gson.
        String param = getArguments() == null ? null : getArguments().getString("param");
        AppConfig.Config config = TextUtils.isEmpty(param) ? null : GsonUtil.gson.fromJson(param, AppConfig.Config.class);
        return config == null ? new AppConfig.Config() : config;
    }
}
