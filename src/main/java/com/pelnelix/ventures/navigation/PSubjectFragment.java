/*
 * Hosts one bottom-navigation page under a title bar with a themed background. onViewCreated reads
 * a BottomNavigationBean from the arguments, keeps its title and has FragmentUtil build the child
 * content fragment, which it adds into content_fl. onStart reapplies the day or night theme from
 * stored preferences, initTheme colours the root layout, and onResume writes the saved title into
 * the title bar. Visibility hints are passed on to the child fragment.
 */
package com.pelnelix.ventures.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.navigation.bean.BottomNavigationBean;
import com.pelnelix.ventures.navigation.util.FragmentUtil;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.widget.TMTitleBar;

/**
 * 活动、订阅、学习子页面fragment
 */

public class PSubjectFragment extends TMFragment {

    /**
     * context
     */
    private Context mContext;

    /**
     * 中心内容fragment
     */
    private Fragment mFragment;
    /**
     * Root view saved in onViewCreated; initTheme finds basics_ll through it, so it must be set
     * before theming runs.
     */
    private View mContentView;
    private TMTitleBar mTitleBar;
    /**
     * Taken from the navigation bean and shown in onResume; it stays null when no arguments were
     * supplied.
     */
    private String mTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_p_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = requireContext();

        mContentView = view;

        mTitleBar = mContentView.findViewById(R.id.title_bar_navigation);

        Bundle bundle = getArguments();
        if (bundle != null) {

            BottomNavigationBean bottomNavigationBean = bundle.getParcelable("bottomNavigationBean");

            mTitle = bottomNavigationBean.getTitle();

            mFragment = FragmentUtil.createFragment(getContext(), getChildFragmentManager(), bottomNavigationBean, true);

            // The child is added through getChildFragmentManager, so it follows this fragment's
            // lifecycle and sits in content_fl of this fragment's layout.
            getChildFragmentManager().beginTransaction().add(R.id.content_fl, mFragment).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isAdded()) {
            // Night mode is read from shared preferences on every start, so a switch made
            // elsewhere takes effect when this page comes back.
            TMThemeManager.ThemeMode themeMode =
                    TMSharedPUtil.getTMNight(mContext)
                            ? TMThemeManager.ThemeMode.NIGHT
                            : TMThemeManager.ThemeMode.DAY;
            TMThemeManager.setThemeMode(themeMode);
            onThemeChanged();
        }
    }

    @Override
    protected void initTheme() {
        super.initTheme();

        ((LinearLayout) mContentView.findViewById(R.id.basics_ll))
                .setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(mContext, R.color.basics_bg_color)));

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The child's hint is set before this fragment's own, and only once onViewCreated has
        // created the child.
        if (mFragment != null) {
            mFragment.setUserVisibleHint(isVisibleToUser);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onResume() {
        super.onResume();

        //设置标题
        if (mTitleBar != null && mTitleBar.getCenterTextView() != null) {
            mTitleBar.getCenterTextView().setText(mTitle);
        }
    }
}
