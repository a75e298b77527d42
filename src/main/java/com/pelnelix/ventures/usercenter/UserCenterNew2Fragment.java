/*
 * Builds the "mine" tab, which switches between a logged-out view and a logged-in view according
 * to whether TMSharedPUtil holds a TMUser. The click listeners are wired once in onCreateView, and
 * showUser redraws the visible state from the stored user. showUser runs on every onResume, so
 * coming back from the login screen shows the new state, and it runs again right after logout. The
 * root field is shared by both paths and is set before either can run.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.usercenter.personal.PersonalDataActivity;
import com.pelnelix.ventures.usercenter.personal.PersonalHomePageActivity;

/**
 * 我的（底部导航"mine"）：已登录时显示会员、个人资料、个人主页和退出登录，未登录时显示登录按钮
 */
public class UserCenterNew2Fragment extends TMFragment {
    /**
     * Kept from onCreateView so that showUser can find the views again on each resume and after
     * logout.
     */
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_user_center_new2, container, false);
        // Starts the login screen by implicit action, built as the package name plus
        // ".usercenter.login", so no class reference to the login activity is needed here.
        root.findViewById(R.id.uc_btn_login).setOnClickListener(v ->
                startActivity(new Intent(requireContext().getPackageName() + ".usercenter.login")));
        root.findViewById(R.id.uc_tv_personal_data).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), PersonalDataActivity.class)));
        // The member id is read from the stored user at tap time; the row is only visible while
        // logged in, so a user is stored when it is tapped.
        root.findViewById(R.id.uc_tv_personal_home_page).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), PersonalHomePageActivity.class)
                        .putExtra(PersonalHomePageActivity.USER_ID, TMSharedPUtil.getTMUser(requireContext()).getMember_id())));
        // Logging out clears the stored user, tells TMLoginManager listeners, then redraws this
        // view at once to the logged-out state without waiting for a resume.
        root.findViewById(R.id.uc_tv_logout).setOnClickListener(v -> {
            TMSharedPUtil.clearTMUser(requireContext());
            TMLoginManager.getInstance().notifyLoginChanged();
            showUser();
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    private void showUser() {
        TMUser user = TMSharedPUtil.getTMUser(requireContext());
        // A null stored user is the only sign of being logged out; the login button and the five
        // member rows are always shown in opposite states.
        boolean loggedIn = user != null;
        root.findViewById(R.id.uc_btn_login).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        for (int id : new int[]{R.id.uc_tv_nickname, R.id.uc_tv_points, R.id.uc_tv_personal_data,
                R.id.uc_tv_personal_home_page, R.id.uc_tv_logout}) {
            root.findViewById(id).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        }
        if (loggedIn) {
            ((TextView) root.findViewById(R.id.uc_tv_nickname)).setText(user.getNickname());
            ((TextView) root.findViewById(R.id.uc_tv_points)).setText(getString(R.string.uc_points, user.getPoint()));
        }
    }
}
