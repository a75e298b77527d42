/*
 * Base fragment whose onThemeChanged applies the theme colours again through initTheme, but only
 * while the fragment has a view.
 */
package com.pelnelix.ventures.base;

import androidx.fragment.app.Fragment;

/**
 * app的Fragment基类：主题切换时重新应用主题
 */
public class TMFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();

    /**
     * 设置主题相关的颜色，子类覆盖
     */
    protected void initTheme() {
    }

    public void onThemeChanged() {
        // Skipped when there is no view, e.g. before onCreateView or after onDestroyView, since
        // there is nothing to colour.
        if (getView() != null) {
            initTheme();
        }
    }
}
