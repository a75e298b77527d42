/*
 * Shows a member's public home page for the USER_ID extra and lets the viewer follow or unfollow.
 * Two requests start in onCreate and do not depend on each other: the page config sets which count
 * and content rows are visible, and loadMember fills the profile and the follow button. The loaded
 * member is kept in a field, which follow needs; after a successful follow or unfollow the member
 * is reloaded, so the button text and fan count come from the server again.
 */
package com.pelnelix.ventures.usercenter.personal;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.databinding.ActivityPersonalHomePageBinding;
import com.pelnelix.ventures.usercenter.server.bean.BaseModel;
import com.pelnelix.ventures.usercenter.server.bean.OtherMemberInfoBean;
import com.pelnelix.ventures.usercenter.server.bean.PersonalHomePageConfigBean;
import com.pelnelix.ventures.usercenter.server.callback.RxUCCommonCallback;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.widget.toast.TMToast;

/**
 * 个人主页：会员(USER_ID)的公开信息，按配置显示粉丝、关注和发布；别人的主页可关注和取消关注
 */
public class PersonalHomePageActivity extends UCBaseActivity {
    /**
     * Intent extra key for the member id to show; it carries an int.
     */
    public static final String USER_ID = "user_id";
    private ActivityPersonalHomePageBinding binding;
    private TMLoginedUserAjaxModelImpl model;
    /**
     * Null until loadMember succeeds; follow ignores taps while it is null.
     */
    private OtherMemberInfoBean member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_home_page);
        binding.icHeader.tvTitle.setText(R.string.uc_personal_home_page);
        binding.icHeader.tvBack.setOnClickListener(v -> finish());
        model = TMLoginedUserAjaxModelImpl.getInstance(this);
        model.getPersonalHomePageConfig(new RxUCCommonCallback<BaseModel<PersonalHomePageConfigBean>>() {
            @Override
            public void onNext(Object tag, BaseModel<PersonalHomePageConfigBean> response) {
                PersonalHomePageConfigBean config = response.getData();
                // A null config leaves all three rows as the layout sets them.
                if (config != null) {
                    // Only the value 1 shows a row; any other value hides it.
                    binding.llFansCount.setVisibility(config.getShow_fans() == 1 ? View.VISIBLE : View.GONE);
                    binding.llFollowCount.setVisibility(config.getShow_focus() == 1 ? View.VISIBLE : View.GONE);
                    binding.llComponentContent.setVisibility(config.getShow_posts() == 1 ? View.VISIBLE : View.GONE);
                }
            }
        });
        binding.stvFollow.setOnClickListener(v -> follow());
        loadMember();
    }

    private void loadMember() {
        // Without the extra the id defaults to 0, and that id is still requested.
        model.getOtherMemberInfo(getIntent().getIntExtra(USER_ID, 0), new RxUCCommonCallback<BaseModel<OtherMemberInfoBean>>() {
            @Override
            public void onNext(Object tag, BaseModel<OtherMemberInfoBean> response) {
                member = response.getData();
                // A missing member shows the server msg and leaves the follow button as it was.
                if (member == null) {
                    TMToast.show(response.getMsg());
                    return;
                }
                TMUser me = TMSharedPUtil.getTMUser(PersonalHomePageActivity.this);
                binding.tvNickName.setText(member.getNickname());
                // The signature fills two views, tvSign and tvSignature.
                binding.tvSign.setText(member.getSignature());
                binding.tvSignature.setText(member.getSignature());
                binding.tvFansCount.setText(String.valueOf(member.getFans()));
                // is_focus 1 means the viewer already follows this member.
                binding.stvFollow.setText(member.getIs_focus() == 1 ? R.string.uc_followed : R.string.uc_follow);
                // The button is hidden only on one's own page, when the stored user's member id
                // equals this member's; a logged-out viewer always sees it.
                binding.stvFollow.setVisibility(me != null && me.getMember_id() == member.getMember_id() ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void follow() {
        if (member == null) {
            return;
        }
        RxUCCommonCallback<BaseModel<Object>> done = new RxUCCommonCallback<BaseModel<Object>>() {
            @Override
            public void onNext(Object tag, BaseModel<Object> response) {
                // On success the member is fetched again, which refreshes is_focus, the button
                // text and the fan count.
                if (response.getCode() == 200) {
                    loadMember();
                } else {
                    TMToast.show(response.getMsg());
                }
            }
        };
        // The current is_focus chooses the call: 1 unfollows, any other value follows; both use
        // member_code, not member_id.
        if (member.getIs_focus() == 1) {
            model.focusOff(member.getMember_code(), done);
        } else {
            model.focusOn(member.getMember_code(), done);
        }
    }
}
