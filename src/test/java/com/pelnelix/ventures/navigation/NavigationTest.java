/*
 * Robolectric tests for the navigation module: the user agreement screen, the start-up config
 * service, the splash and main screens, the search screen, and FragmentUtil's choice of page for a
 * config item. Several tests go through the StubServer, which is started once for the class and
 * again where a test needs its handle. They call settle to wait on asynchronous work before
 * asserting. The start-up config test registers this instance on the default EventBus so that
 * onEvent fills the events list, and it unregisters in a finally block. The config.json file in
 * app storage is shared state: the main screen writes it and the search screen reads it.
 */
package com.pelnelix.ventures.navigation;

import static com.jalterio.api.ysbyeb.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.jalterio.api.ysbyeb.SplashActivity;
import com.pelnelix.ventures.activity.popup.ui.ActivityPopupWebActivity;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.navigation.bean.BottomNavigationBean;
import com.pelnelix.ventures.navigation.event.AppForbiddenControlEvent;
import com.pelnelix.ventures.navigation.util.FragmentUtil;
import com.pelnelix.ventures.navigation.widget.UpdateDialog;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMSharedP;
import com.quavovik.tm_new_time.container.TMWebContainerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * Filled by onEvent only while this instance is registered on EventBus; JUnit builds a new
     * instance for each test, so each test starts with an empty list.
     */
    private final List<AppForbiddenControlEvent> events = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Subscribe
    public void onEvent(AppForbiddenControlEvent event) {
        events.add(event);
    }

    /**
     * Agrees on two screens and expects one addDownload request in the server's record, so the
     * download is reported only once however often the user agrees. A third screen then checks
     * that disagreeing cancels and finishes the activity.
     */
    @Test
    public void agreeingReportsTheDownloadOnceAndDisagreeingCloses() throws Exception {
        StubServer server = StubServer.start();
        for (int i = 0; i < 2; i++) {
            UserProtocolActivity page = Robolectric.buildActivity(UserProtocolActivity.class).setup().get();
            ShadowDialog.getLatestDialog().findViewById(com.pelnelix.ventures.usercenter.R.id.agree_tv).performClick();
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
            // settle(300) gives the agreement's request time to reach the server before the next
            // round and before the requests are counted.
            settle(300);
        }
        assertEquals(1, server.received.stream().filter(r -> r.path.endsWith("/App/addDownload")).count());

        UserProtocolActivity page = Robolectric.buildActivity(UserProtocolActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(com.pelnelix.ventures.usercenter.R.id.disagree_tv).performClick();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAgreementStillAnswersAfterARotation() {
        // recreate() rebuilds the activity as a rotation would. The count of UserProtocolFragment
        // must stay at one, so the dialog is not added twice, and the restored dialog found by the
        // "user" tag must still set the result.
        UserProtocolActivity page = Robolectric.buildActivity(UserProtocolActivity.class).setup().recreate().get();
        assertEquals(1, page.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.pelnelix.ventures.usercenter.widget.UserProtocolFragment).count());
        ((android.app.DialogFragment) page.getFragmentManager().findFragmentByTag("user")).getDialog()
                .findViewById(com.pelnelix.ventures.usercenter.R.id.agree_tv).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
    }

    @Test
    public void startUpConfigIsStoredAndPostedAndFallsBackAfterThreeFailures() throws Exception {
        // Registered here rather than in a setup method, so only this test collects
        // AppForbiddenControlEvents.
        EventBus.getDefault().register(this);
        try {
            Robolectric.buildService(com.pelnelix.ventures.navigation.service.GetUserCenterConfigService.class).create().startCommand(0, 1);
            settle(1500);
            // The first run against the stub server posts exactly one event with config ok and
            // forbiddenDo 0. It also stores the share report switch as 1 and an appPlaster value.
            assertEquals(1, events.size());
            assertTrue(events.get(0).isConfigOk());
            assertEquals(0, events.get(0).getForbiddenDo());
            assertEquals(1, TMSharedPUtil.getShareReportSwitch(RuntimeEnvironment.getApplication()));
            assertNotNull(TMSharedP.getString(RuntimeEnvironment.getApplication(), "appPlaster", "appPlaster"));

            // BASE_URL is a mutable static that the service reads, so it is pointed at an address
            // where the request fails and restored in finally; without the restore, every later
            // test would use the failing address.
            String server = TMServerConfig.BASE_URL;
            TMServerConfig.BASE_URL = "http://127.0.0.1:9";
            try {
                Robolectric.buildService(com.pelnelix.ventures.navigation.service.GetUserCenterConfigService.class).create().startCommand(0, 2);
                settle(1500);
            } finally {
                TMServerConfig.BASE_URL = server;
            }
            // Even when the request fails, the service still posts a second event that reports
            // config ok and carries a fixed maintenance tips text.
            assertEquals(2, events.size());
            assertTrue(events.get(1).isConfigOk());
            assertEquals("系统维护中，请稍后访问", events.get(1).getForbiddenTips());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aForbiddenAppShowsItsTipsInsteadOfTheMainScreen() {
        // Saving the agreement first lets the splash screen pass the protocol step, so only the
        // posted event decides what it shows.
        TMSharedPUtil.saveTMAgreeAgreement(RuntimeEnvironment.getApplication(), true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        EventBus.getDefault().post(new AppForbiddenControlEvent(true, 1, "应用维护中", ""));
        assertEquals("应用维护中", ((TextView) splash.findViewById(com.jalterio.api.ysbyeb.R.id.splash_tips_tv)).getText().toString());
        // No next activity means the splash screen stayed on its tips instead of moving on to the
        // main screen.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mainScreenBuildsItsTabsFromTheServerConfigAndOffersTheUpdate() throws Exception {
        MainNavigationActivity main = Robolectric.buildActivity(MainNavigationActivity.class).setup().get();
        // settle waits for the server config that drives the tabs. The bottom bar then holds six
        // children and opens on a TMWebFragment whose load_url points at the stub server's index
        // page.
        settle(1500);
        assertEquals(6, ((android.view.ViewGroup) main.findViewById(R.id.main_bottom_ll)).getChildCount());
        assertTrue(main.getCurrentPage() instanceof TMWebFragment);
        assertEquals("http://127.0.0.1:18080/h5/index.html", main.getCurrentPage().getArguments().getString("load_url"));
        // Index 5 is the sixth and last tab, which the config maps to the native user center
        // fragment.
        main.select(5);
        assertTrue(main.getCurrentPage() instanceof com.pelnelix.ventures.usercenter.UserCenterNew2Fragment);
        // The main screen stores the server config in config.json; its "other" section is what
        // SearchActivity reads.
        assertTrue(new String(java.nio.file.Files.readAllBytes(main.getFileStreamPath("config.json").toPath()),
                StandardCharsets.UTF_8).contains("\"other\""));

        // Started activities queue in order, so the welcome popup comes off the queue first and
        // the update dialog's ACTION_VIEW intent second.
        Intent popup = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityPopupWebActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("/pages/welcome.html", popup.getStringExtra("web_url"));

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateDialog && update.isShowing());
        update.findViewById(R.id.gotoUpdateTv).performClick();
        assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(main).getNextStartedActivity().getAction());
        // Cancel on a non-mandatory dialog dismisses it.
        update.findViewById(R.id.cancelTv).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void aMandatoryUpdateGreysCancel() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fourth argument, true, makes the update mandatory, which greys cancel to #cccccc;
        // the third argument is the text shown as the update content.
        UpdateDialog dialog = new UpdateDialog(host, "新版本", "必须更新", true);
        dialog.show();
        assertEquals(Color.parseColor("#cccccc"), ((TextView) dialog.findViewById(R.id.cancelTv)).getCurrentTextColor());
        assertEquals("必须更新", ((TextView) dialog.findViewById(R.id.updateContentTv)).getText().toString());
    }

    @Test
    public void searchHostsTheFragmentThatTheConfigNames() throws Exception {
        // Mode 0 is MODE_PRIVATE. The file maps the "search" key to ErrorFragment's class name,
        // which SearchActivity must instantiate into search_content_ll.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("config.json", 0)) {
            out.write(("{\"other\":[{\"key\":\"search\",\"androidSrc\":\"" + ErrorFragment.class.getName() + "\"}]}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.search_content_ll) instanceof ErrorFragment);
    }

    @Test
    public void fragmentUtilPicksThePageAndBuildsItsBundle() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With isNeedTitleBar true, a native item is wrapped in a PSubjectFragment instead of
        // being created directly.
        Fragment page = FragmentUtil.createFragment(host, host.getSupportFragmentManager(),
                item("{\"isNeedTitleBar\":true,\"isNativeX\":true,\"androidSrc\":\"" + ErrorFragment.class.getName() + "\"}"), false);
        assertTrue(page instanceof PSubjectFragment);

        // Without a title bar, the named class itself is created, and androidParam, a JSON string,
        // becomes its arguments.
        page = FragmentUtil.createFragment(host, host.getSupportFragmentManager(),
                item("{\"isNativeX\":true,\"androidSrc\":\"" + ErrorFragment.class.getName()
                        + "\",\"androidParam\":\"{\\\"plate_id\\\":7,\\\"plate_type\\\":\\\"news\\\",\\\"count\\\":\\\"12\\\",\\\"flag\\\":true,"
                        + "\\\"none\\\":null,\\\"obj\\\":{\\\"a\\\":1},\\\"list\\\":[1],\\\"big\\\":\\\"12345678901\\\"}\"}"), false);
        assertTrue(page instanceof ErrorFragment);
        // Worked example of the bundle rules: is_need_title_bar is false and 7 stays an int. "12"
        // is a numeric string that is read back as int 12, and true stays a boolean. The nested
        // object is kept as its JSON text, "12345678901" is beyond int range and stays a string,
        // and the null and the array are dropped.
        Bundle args = page.getArguments();
        assertFalse(args.getBoolean("is_need_title_bar", true));
        assertEquals(7, args.getInt("plate_id"));
        assertEquals("news", args.getString("plate_type"));
        assertEquals(12, args.getInt("count"));
        assertTrue(args.getBoolean("flag"));
        assertEquals("{\"a\":1}", args.getString("obj"));
        assertEquals("12345678901", args.getString("big"));
        assertFalse(args.containsKey("none") || args.containsKey("list"));

        // A non-native item whose source carries isNewJS=1 becomes a TMWebContainerFragment whose
        // param JSON holds the source as urlStr.
        page = FragmentUtil.createFragment(host, host.getSupportFragmentManager(),
                item("{\"key\":\"home\",\"androidSrc\":\"index.html?isNewJS=1\",\"title\":\"首页\"}"), false);
        assertTrue(page instanceof TMWebContainerFragment);
        assertEquals("index.html?isNewJS=1", GsonUtil.gson.fromJson(page.getArguments().getString("param"), JsonObject.class).get("urlStr").getAsString());

        page = FragmentUtil.createFragment(host, host.getSupportFragmentManager(), item("{\"key\":\"home\",\"androidSrc\":\"index.html\",\"androidParam\":\"[]\"}"), false);
        assertEquals("file:///android_asset/pages/index.html", page.getArguments().getString("load_url"));
        assertEquals("", page.getArguments().getString("config_xml"));

        // A class that cannot be loaded falls back to ErrorFragment, and a JSON array given as
        // androidParam yields an empty bundle.
        assertTrue(FragmentUtil.createFragment(host, host.getSupportFragmentManager(),
                item("{\"isNativeX\":true,\"androidSrc\":\"no.such.Page\"}"), false) instanceof ErrorFragment);
        assertTrue(FragmentUtil.createBundleParam(item("{\"androidParam\":\"[]\"}")).isEmpty());
    }

    /**
     * Parses a config item from JSON with the app's shared GsonUtil instance.
     */
    private static BottomNavigationBean item(String json) {
        return GsonUtil.gson.fromJson(json, BottomNavigationBean.class);
    }
}
