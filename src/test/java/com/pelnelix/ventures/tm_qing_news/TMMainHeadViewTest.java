/*
 * Drives the news page's header in Robolectric. Each open() builds a fresh FragmentActivity and
 * passes a BottomNavigationBean, whose androidParam JSON picks top_style and feature switches, to
 * FragmentUtil to create the page. Tests then click header views and read the Intent the host
 * started. A stub HTTP server, started once for the class, answers the header's requests, and the
 * proxy properties route them to it. The TMUser stored before open() decides login-dependent
 * routing. The amap.location property either supplies a location fix or, when cleared, makes
 * locating fail.
 */
package com.pelnelix.ventures.tm_qing_news;

import static com.jalterio.api.ysbyeb.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.amap.api.location.AMapLocationClient;
import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.navigation.bean.BottomNavigationBean;
import com.pelnelix.ventures.navigation.util.FragmentUtil;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.NewsDataUtils;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsSearchActivity;
import com.pelnelix.ventures.tools.GsonUtil;
import com.sobey.matisse.Matisse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TMMainHeadViewTest {
    /**
     * Replaced on every open(), so they always refer to the page opened most recently; next() and
     * the user-centre checks read from this host.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private Fragment page;

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test, and every test's open() depends on it, because the header
        // fetches weather, points and menu data as soon as it is created.
        StubServer.start();
        // the weather host named by the header reaches the stub server through the proxy setting
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(StubServer.PORT));
    }

    /**
     * Clears the proxy host so later test classes no longer reach the stub, and clears the
     * location property in case a test ended before clearing it itself.
     */
    @AfterClass
    public static void clear() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("amap.location");
    }

    /** The news page as the bottom navigation builds it, with the item's androidParam. */
    private View open(String param, String userJson) throws Exception {
        // With null, the user already stored in this test stays stored, so a later open() in the
        // same test still sees an earlier sign-in.
        if (userJson != null) {
            TMSharedPUtil.saveTMUser(RuntimeEnvironment.getApplication(), GsonUtil.gson.fromJson(userJson, TMUser.class));
        }
        // Granted before the fragment is created, so the header's camera, location and audio
        // permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start and resume, so the fragment added below
        // starts resumed.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        JsonObject json = new JsonObject();
        json.addProperty("isNativeX", true);
        json.addProperty("androidSrc", "com.pelnelix.ventures.tm_news.view.index.NewsMainFragment");
        json.addProperty("androidParam", param);
        // Going through Gson reads the same JSON fields a navigation item from the server would
        // carry; androidSrc names the fragment class that createFragment instantiates.
        BottomNavigationBean item = GsonUtil.gson.fromJson(json, BottomNavigationBean.class);
        page = FragmentUtil.createFragment(host, host.getSupportFragmentManager(), item, false);
        // commitNow attaches the page synchronously, so requireView() below already has a view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Waits for pending work such as the weather reply, so text fields are filled before the
        // view is returned.
        settle(400);
        return page.requireView();
    }

    private Intent next() {
        // Removes and returns the oldest Intent the host started. It returns null when nothing was
        // started, so each call reads the result of the click just before it.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void eachStyleFamilyBuildsItsHeaderAndSearchOpensTheSearchPage() throws Exception {
        // Pairs of top_style and the search view that style inflates. Styles 6 to 10 share the
        // white layout and 3 and 12 share the yellow one, so one view id covers each family.
        int[][] styles = {{1, R.id.search}, {2, R.id.linear_white_search}, {3, R.id.linear_yellow_search},
                {4, R.id.wea_service_search}, {5, R.id.linear_camera_search}, {6, R.id.linear_white_search},
                {7, R.id.linear_white_search}, {8, R.id.linear_white_search}, {9, R.id.linear_white_search},
                {10, R.id.linear_white_search}, {12, R.id.linear_yellow_search}};
        for (int[] style : styles) {
            // A new activity for every style. The area is given because the weather header needs
            // it.
            View view = open("{\"top_style\":" + style[0] + ",\"area\":\"成都\"}", null);
            view.findViewById(style[1]).performClick();
            assertEquals(TMNewsSearchActivity.class.getName(), next().getComponent().getClassName());
        }
        // Style 11 has no white search view, unlike its neighbours 10 and 12.
        assertNull(open("{\"top_style\":11}", null).findViewById(R.id.linear_white_search));

        View dates = open("{\"top_style\":4}", null);
        // Style 4 fills its two date fields from NewsDataUtils, so they must equal the helper's
        // results for today.
        assertEquals(NewsDataUtils.getYLDate(), ((TextView) dates.findViewById(R.id.wea_service_date)).getText().toString());
        assertEquals(NewsDataUtils.lunar(), ((TextView) dates.findViewById(R.id.wea_service_date_nl)).getText().toString());
        // Fixed calendars check the lunar conversion, including a leap-month case.
        // GregorianCalendar months count from zero.
        assertEquals("农历闰二月初一", NewsDataUtils.lunar(new GregorianCalendar(2023, 2, 22)));
        assertEquals("农历正月初一", NewsDataUtils.lunar(new GregorianCalendar(2026, 1, 17)));
        assertEquals("农历八月十五", NewsDataUtils.lunar(new GregorianCalendar(2025, 9, 6)));

        View scan = open("{\"top_style\":2}", null);
        scan.findViewById(R.id.image_whitehead_scan).performClick();
        // The scan button starts nothing here, which the null Intent shows.
        assertNull(next()); // no QRActivity in this app
    }

    @Test
    public void weatherOfTheLocatedDistrictElseOfTheConfiguredArea() throws Exception {
        // Privacy consent must be recorded before AMapLocationClient will locate.
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        // Comma-separated fix whose fifth field is the district the yellow header shows instead of
        // the configured area.
        System.setProperty("amap.location", "30.64,104.04,四川省,成都市,武侯区,028,510107,武侯祠大街");
        View view = open("{\"top_style\":3,\"area\":\"成都\"}", null);
        assertEquals("武侯区", ((TextView) view.findViewById(R.id.tv_yellow_area)).getText().toString());
        // The text is the stub's weather condition followed by the temperature and ℃.
        assertEquals("晴13℃", ((TextView) view.findViewById(R.id.yellow_temperature)).getText().toString());

        // Without the property, locating fails. The header then shows the failure toast and falls
        // back to the configured area and that area's weather.
        System.clearProperty("amap.location");
        view = open("{\"top_style\":12,\"area\":\"成都\"}", null);
        assertEquals("获取位置信息失败", ShadowToast.getTextOfLatestToast());
        assertEquals("成都", ((TextView) view.findViewById(R.id.tv_yellow_area)).getText().toString());
        assertEquals("多云12℃", ((TextView) view.findViewById(R.id.yellow_temperature)).getText().toString());
    }

    @Test
    public void pointsOfTheLoggedInUserAndTheUserCenter() throws Exception {
        // 12345 points show as 1.2万: 12345 / 10000 = 1.2345, kept to one decimal.
        View view = open("{\"top_style\":6}", "{\"member_id\":1,\"member_code\":\"M0001\",\"point\":12345}");
        TextView points = view.findViewById(R.id.tv_grads);
        assertEquals("1.2万", points.getText().toString());
        // After the user is removed, onResume must read the store again and show 0 rather than the
        // old figure.
        TMSharedPUtil.clearTMUser(host);
        page.onResume();
        assertEquals("0", points.getText().toString());

        view.findViewById(R.id.image_userCenter).performClick();
        Intent center = next();
        // The user centre opens through the package's .find.normal action, with the fragment class
        // in the url extra and type 1.
        assertEquals(host.getPackageName() + ".find.normal", center.getAction());
        assertEquals("com.pelnelix.ventures.usercenter.UserCenterNew2Fragment", center.getStringExtra("url"));
        assertEquals(1, center.getIntExtra("type", 0));
    }

    /** Opens the publish menu of style 1 and taps the item at position. */
    private Intent pick(String userJson, int position) throws Exception {
        // Style 1 shows the publish menu only when media and the matrix switch are both enabled.
        return tap(open("{\"top_style\":1,\"isEnableMedia\":true,\"matrixSwitch\":true}", userJson), position);
    }

    /** Taps the item at position of the header's publish menu; the page it starts is one the app holds. */
    private Intent tap(View view, int position) {
        // The menu is a PopupWindow, found through the application shadow's latest popup rather
        // than through the page's view tree.
        view.findViewById(R.id.matrixa).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_listView);
        assertEquals(8, list.getCount()); // seven from the server and the user centre
        // The position doubles as the row id, so the adapter sees the same value for both.
        list.performItemClick(null, position, position);
        Intent started = next();
        // Any page the tap starts must resolve against the manifest; null is allowed for taps that
        // only show a toast.
        assertTrue(started == null || opens(started));
        return started;
    }

    private boolean opens(Intent intent) {
        // With flags 0, resolveActivity returns null when no declared activity matches, so an
        // Intent the app cannot open fails this check.
        return host.getPackageManager().resolveActivity(intent, 0) != null;
    }

    @Test
    public void publishMenuRoutesByLoginIdentityFrozenAccountAndType() throws Exception {
        // The stub server gives each member code an identity. M0001 is a matrix member, M0003 is
        // routed to the asset page, and M0002 is frozen.
        String matrix = "{\"member_id\":1,\"member_code\":\"M0001\"}";
        // With no stored user, every item leads to the login action first.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".usercenter.login", pick(null, 0).getAction());
        assertEquals(NavigateUtils.ASSET, pick("{\"member_id\":3,\"member_code\":\"M0003\"}", 0).getComponent().getClassName());
        assertEquals("QA_type", pick("{\"member_id\":2,\"member_code\":\"M0002\"}", 5).getStringExtra("class_type"));
        // The frozen member can still open the question item at position 5, but the article item
        // at position 0 starts nothing and shows the frozen toast instead.
        assertNull(pick("{\"member_id\":2,\"member_code\":\"M0002\"}", 0));
        assertEquals("当前账号已冻结", ShadowToast.getTextOfLatestToast());

        assertEquals("article_type", pick(matrix, 0).getStringExtra("class_type"));
        Intent live = pick(matrix, 4);
        assertEquals("live_type", live.getStringExtra("class_type"));
        // The matrix id 31 comes from the stub's menu data and is passed through on the live item.
        assertEquals(31, live.getIntExtra("matrix_id", 0));
        // Position 7 is the user-centre entry the app adds after the seven server items.
        assertEquals(NavigateUtils.PERSON_MATRIX, pick(matrix, 7).getComponent().getClassName());
        pick(matrix, 2);
        // The video item uses startActivityForResult into the Matisse picker, so it is read from
        // the for-result queue rather than through next().
        Intent video = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("com.sobey.matisse.ui.MatisseActivity", video.getComponent().getClassName());
        assertEquals("com.sobey.matrixnum.ui.activity.PostMediaActivity", video.getStringExtra(Matisse.EXTRA_TURN_TO_CLASS));
        // After picking, Matisse turns to the class named in the extra, so that class must also be
        // declared in the app.
        assertTrue(opens(new Intent().setClassName(host, video.getStringExtra(Matisse.EXTRA_TURN_TO_CLASS))));
    }

    @Test
    public void aUserWhoSignsInWhileAwayIsRoutedAsTheNewAccount() throws Exception {
        // The page is kept across the sign-in, so the menu must read the stored user again instead
        // of reusing what it saw at creation.
        View view = open("{\"top_style\":1,\"isEnableMedia\":true,\"matrixSwitch\":true}", null);
        assertEquals(host.getPackageName() + ".usercenter.login", tap(view, 0).getAction());
        TMSharedPUtil.saveTMUser(host, GsonUtil.gson.fromJson("{\"member_id\":1,\"member_code\":\"M0001\"}", TMUser.class));
        // A full stop and restart cycle drives the fragment's onStart and onResume, where the new
        // account is picked up.
        controller.pause().stop().restart().start().resume();
        settle(400);
        Intent article = tap(view, 0);
        assertEquals(NavigateUtils.POST_MEDIA, article.getComponent().getClassName());
        assertEquals("article_type", article.getStringExtra("class_type"));
    }

    @Test
    public void style10ShowsTheMenuGridOverThePageAndTheCameraWithoutMedia() throws Exception {
        // Style 10 with media enabled turns the camera button into a grid menu shown over the
        // page.
        View view = open("{\"top_style\":10,\"isEnableMedia\":true}", "{\"member_id\":1,\"member_code\":\"M0001\"}");
        view.findViewById(R.id.camera).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        // A non-null token shows the popup was attached to the host window rather than shown
        // detached.
        assertNotNull(params.token);
        // The host window is dimmed to 0.4 while the grid is open; the check after the click shows
        // it goes back to 1.
        assertEquals(0.4f, host.getWindow().getAttributes().alpha, 0f);
        RecyclerView grid = popup.getContentView().findViewById(R.id.recycler);
        // A RecyclerView creates view holders only after it is measured and laid out. The exact
        // width and unspecified height make every item lay out, so position 6 has a holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1000, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(6).itemView.performClick();
        Intent manuscript = next();
        assertEquals(NavigateUtils.MANUSCRIPT, manuscript.getComponent().getClassName());
        assertTrue(opens(manuscript));
        assertEquals(1f, host.getWindow().getAttributes().alpha, 0f);

        // Style 5 without media makes the camera button open the system image capture instead of a
        // menu.
        view = open("{\"top_style\":5,\"isEnableMedia\":false}", null);
        view.findViewById(R.id.image_camera).performClick();
        assertEquals("android.media.action.IMAGE_CAPTURE", next().getAction());
    }
}
