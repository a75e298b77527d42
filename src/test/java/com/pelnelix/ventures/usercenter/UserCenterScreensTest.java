/*
 * Runs the user-centre screens end to end against the stub server. The login screen is reached by
 * its action and driven through its view binding. signIn turns an SMS-code login into a stored
 * TMUser; it is public and static so other tests can reuse it. Tests then check login validation
 * toasts, the user-centre fragment before and after a user is stored, the personal data and
 * home-page screens it opens, and following between two members who both signed in here. All
 * waiting on network replies goes through await from TMApiManagerTest.
 */
package com.pelnelix.ventures.usercenter;

import static com.pelnelix.ventures.api.TMApiManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.usercenter.databinding.ActivityLoginV2Binding;
import com.pelnelix.ventures.usercenter.login.LoginActivity;
import com.pelnelix.ventures.usercenter.personal.PersonalDataActivity;
import com.pelnelix.ventures.usercenter.personal.PersonalHomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import stubs.server.StubServer;
import stubs.server.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class UserCenterScreensTest {
    /**
     * Robolectric supplies a fresh application per test, so stored users do not carry over between
     * tests.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        StubServer.start();
    }

    /** The login screen the app opens by its action, with its binding. */
    private static ActivityLoginV2Binding openLogin() {
        Context app = RuntimeEnvironment.getApplication();
        Intent login = new Intent(app.getPackageName() + ".usercenter.login");
        // Resolving the action first checks that the manifest maps it to LoginActivity, the class
        // the screen is then built from.
        String screen = app.getPackageManager().resolveActivity(login, 0).activityInfo.name;
        assertEquals(LoginActivity.class.getName(), screen);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The binding is bound to the basics_ll root found in the activity, not to the activity's
        // own content view.
        return ActivityLoginV2Binding.bind(activity.findViewById(R.id.basics_ll));
    }

    /** Signs in on the login screen by mobile and the SMS code sent to it; a new mobile becomes a member. */
    public static TMUser signIn(String mobile) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing first makes sure the await on a stored user below cannot pass with a user from
        // before.
        TMSharedPUtil.clearTMUser(app);
        ActivityLoginV2Binding login = openLogin();
        // Removing any earlier code makes the await wait for the code sent by this click.
        UserRoutes.SMS_CODES.remove(mobile);
        login.etMobile.setText(mobile);
        // Without the agreement checked, the login button only shows a toast.
        login.rbAgreeAgreement.setChecked(true);
        login.btnValidateCode.performClick();
        // The stub records the code it sent under the mobile, and that code is typed in as a user
        // would type it.
        await(() -> UserRoutes.SMS_CODES.containsKey(mobile));
        login.etValidateCode.setText(UserRoutes.SMS_CODES.get(mobile));
        login.btnLogin.performClick();
        await(() -> TMSharedPUtil.getTMUser(app) != null);
        return TMSharedPUtil.getTMUser(app);
    }

    @Test
    public void loginBySmsCodeStoresTheUser() throws Exception {
        assertEquals("13900000123", signIn("13900000123").getMobile());
        // A successful login also stores a non-empty token next to the user.
        assertTrue(TMSharedPUtil.getTMToken(app).length() > 0);
    }

    @Test
    public void loginRefusesAnEmptyMobileOrAnUncheckedAgreementAndThirdLoginIsCancelled() {
        ActivityLoginV2Binding login = openLogin();
        // Validation order: an empty mobile is reported before the agreement is checked.
        login.btnLogin.performClick();
        assertEquals(app.getString(R.string.uc_empty_mobile), ShadowToast.getTextOfLatestToast());
        login.etMobile.setText("13800000001");
        login.etValidateCode.setText("123456");
        login.btnLogin.performClick();
        assertEquals(app.getString(R.string.uc_unchecked_agreement), ShadowToast.getTextOfLatestToast());
        // The QQ login ends as cancelled in the test runtime; the final assertion shows no user
        // was stored by any of these attempts.
        login.icThirdLogin.tvQq.performClick();
        assertEquals(app.getString(R.string.uc_login_cancel), ShadowToast.getTextOfLatestToast());
        assertNull(TMSharedPUtil.getTMUser(app));
    }

    @Test
    public void userCenterShowsALoginButtonOrTheUserAndReachesItsScreens() throws Exception {
        // A plain AppCompatActivity hosts the fragment, so only the fragment's own views are under
        // test.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserCenterNew2Fragment()).commitNow();
        host.findViewById(R.id.uc_btn_login).performClick();
        assertEquals(app.getPackageName() + ".usercenter.login", Shadows.shadowOf(host).getNextStartedActivity().getAction());
        // Personal data is hidden while no one is signed in.
        assertEquals(View.GONE, host.findViewById(R.id.uc_tv_personal_data).getVisibility());

        TMSharedPUtil.saveTMUser(app, new Gson().fromJson("{\"member_id\":1,\"nickname\":\"读者一\",\"token\":\"tok-m1\"}", TMUser.class));
        // The fragment reads the stored user again on resume, which fills in the nickname.
        controller.pause().resume();
        assertEquals("读者一", ((TextView) host.findViewById(R.id.uc_tv_nickname)).getText().toString());
        host.findViewById(R.id.uc_tv_personal_data).performClick();
        Intent data = Shadows.shadowOf(host).getNextStartedActivity();
        // The personal data screen is built from the Intent the fragment started and loads its
        // fields from the server asynchronously, hence the await.
        PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class, data).setup().get();
        TextView nickname = personal.findViewById(R.id.nick_name_tv);
        await(() -> "读者一".equals(nickname.getText().toString()));
        assertEquals("爱看新闻", ((TextView) personal.findViewById(R.id.tv_signature)).getText().toString());

        host.findViewById(R.id.uc_tv_personal_home_page).performClick();
        Intent home = Shadows.shadowOf(host).getNextStartedActivity();
        // The home page is told whose page to show through the USER_ID extra, here member 1.
        assertEquals(1, home.getIntExtra(PersonalHomePageActivity.USER_ID, 0));
    }

    @Test
    public void membersRegisteredOnTheLoginScreenFollowEachOther() throws Exception {
        // The second sign-in replaces the first, so the home page below shows the first member as
        // seen by the second.
        int other = signIn("13900000201").getMember_id();
        signIn("13900000202");
        Intent intent = new Intent(app, PersonalHomePageActivity.class).putExtra(PersonalHomePageActivity.USER_ID, other);
        PersonalHomePageActivity page = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup().get();
        TextView follow = page.findViewById(R.id.stv_follow);
        TextView fans = page.findViewById(R.id.tv_fans_count);
        // The count and button start at not following. Each follow tap toggles both, moving fans
        // between 0 and 1.
        await(() -> "0".equals(fans.getText().toString()));
        assertEquals(app.getString(R.string.uc_follow), follow.getText().toString());
        follow.performClick();
        await(() -> "1".equals(fans.getText().toString()));
        assertEquals(app.getString(R.string.uc_followed), follow.getText().toString());
        follow.performClick();
        await(() -> "0".equals(fans.getText().toString()));
    }
}
