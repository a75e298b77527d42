package com.pelnelix.ventures.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * app的Activity基类：onStart时应用主题，主题切换时重新应用
 */
public class TMActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onStart() {
        super.onStart();
        initTheme();
    }

    /**
     * 设置主题相关的颜色，子类覆盖
     */
    protected void initTheme() {
    }

    public void onThemeChanged() {
        initTheme();
    }

    /**
     * 点击事件，实现View.OnClickListener的子类覆盖
     */
    public void onClick(View v) {
    }
}
