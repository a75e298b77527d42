/*
 * Drives the bridge page that BaseFragment hosts under Robolectric. Each test opens the page,
 * either in the web container or as a bottom-navigation tab, and hands JSON messages to the
 * fragment's JsBridge as the page's script would. It then idles the main looper and reads the
 * fragment's answer, a javascript: URL, from the WebView shadow's last loaded URL. The page and
 * activity fields are set by openPage and must be set before call or js run. Location, upload and
 * recording answers arrive later, so those checks wait through awaitJs rather than reading js
 * right after call.
 */
package com.example.pengpai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.pelnelix.ventures.api.TMApiManagerTest;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.navigation.MainNavigationActivity;
import com.pelnelix.ventures.navigation.bean.BottomNavigationBean;
import com.pelnelix.ventures.navigation.util.FragmentUtil;
import com.pelnelix.ventures.share.event.TablayoutEvent;
import com.pelnelix.ventures.share.login.ShareActivity;
import com.pelnelix.ventures.share.login.ShareDialog;
import com.pelnelix.ventures.tools.GsonUtil;
import com.quavovik.tm_new_time.R;
import com.quavovik.tm_new_time.base.WebContainerTest;
import com.quavovik.tm_new_time.container.TMWebContainerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FunctionTest {
    private TMWebContainerActivity activity;
    private BaseFragment page;
    /**
     * Holds the last TablayoutEvent from the default EventBus; it is filled only while the test is
     * registered.
     */
    private TablayoutEvent tab;

    /**
     * EventBus finds this method by its Subscribe annotation; with no thread mode given it runs on
     * the posting thread, so tab is set once call has idled the looper.
     */
    @Subscribe
    public void onTab(TablayoutEvent e) {
        tab = e;
    }

    /** The app opens the bridge's page in the web container by its class name. */
    private void openPage() {
        // findNormal builds the container intent from the fragment's class name, a number and the
        // JSON parameters; urlStr is the address the fragment must load, as the first test checks.
        activity = WebContainerTest.open(WebContainerTest.findNormal(BaseFragment.class.getName(), 1,
                "{\"urlStr\":\"http://127.0.0.1:18080/pengpai/index.html\"}"));
        // The bridge fragment is found by the container's frame id; findFragmentById gives null if
        // nothing is attached there.
        page = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tm_web_container_fl);
    }

    /** The page calls window.TMJSBridge.postMessage(json). */
    private void call(String json) {
        // JsBridge is an inner class, so it is built on page and reaches that fragment's state,
        // the same object the page's script reaches through postMessage.
        page.new JsBridge().postMessage(json);
        // Idling runs whatever the bridge posted to the main thread, so those answers are already
        // in js() afterwards; work on other threads still needs awaitJs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String js() {
        // Every answer is sent by loading a javascript: URL, so the last loaded URL is the latest
        // answer; before any answer it is the page URL itself.
        return shadowOf((android.webkit.WebView) page.getWebView().getView()).getLastLoadedUrl();
    }

    private void awaitJs(String prefix) throws Exception {
        // Polls through TMApiManagerTest.await, which idles the main looper for up to 500 rounds
        // of 10 ms, so an answer that never comes fails with timed out after about five seconds.
        TMApiManagerTest.await(() -> js() != null && js().startsWith("javascript:" + prefix));
    }

    @Test
    public void pageCallsReachTheAppAndAnswerThroughCallbacks() throws Exception {
        // The saved user carries the token that getTMToken must echo as auth_token, and the mobile
        // number that getTMUser must return.
        TMSharedPUtil.saveTMUser(RuntimeEnvironment.getApplication(), new com.google.gson.Gson().fromJson("{\"mobile\":\"13800000000\",\"token\":\"tk\"}", TMUser.class));
        openPage();
        assertEquals("http://127.0.0.1:18080/pengpai/index.html", shadowOf((android.webkit.WebView) page.getWebView().getView()).getLastLoadedUrl());

        // The bridge must accept a message without a data field and still answer
        // getTMTokenCallback with the saved token.
        call("{\"fcName\":\"getTMToken\"}"); // no "data"
        assertEquals("javascript:getTMTokenCallback('{\"auth_token\":\"tk\"}')", js());
        call("{\"fcName\":\"getTMUser\",\"data\":{}}");
        assertTrue(js().contains("13800000000"));
        call("{\"fcName\":\"getHeadInfo\"}");
        // getHeadInfo reports the header theme colour as a hex string with no leading hash.
        assertTrue(js().contains("\"themeColor\":\"D81E06\""));

        // Registering only around changePageLevel keeps tab from catching events posted elsewhere;
        // level 2 must post a TablayoutEvent whose isHide is true.
        EventBus.getDefault().register(this);
        call("{\"fcName\":\"changePageLevel\",\"data\":{\"level\":\"2\"}}");
        EventBus.getDefault().unregister(this);
        assertTrue(tab.isHide());

        AMapLocationClient.updatePrivacyAgree(activity, true); // as after the user's agreement
        // The test location is fed through the amap.location system property as comma-separated
        // fields; the callback must carry the city and adcode from it.
        System.setProperty("amap.location", "30.5,114.3,湖北省,武汉市,江汉区,027,420103,解放大道");
        call("{\"fcName\":\"getTMLocationInfo\"}");
        awaitJs("getTMLocationInfoCallback");
        assertTrue(js().contains("\"city\":\"武汉市\"") && js().contains("\"adcode\":\"420103\""));
        // With the property cleared no location is available, and getLocation must still answer,
        // with result false.
        System.clearProperty("amap.location");
        call("{\"fcName\":\"getLocation\"}");
        awaitJs("getLocationCallback");
        assertTrue(js().contains("\"result\":false"));

        // A details URL opens WebInvokeActivity by class and carries the URL in the load_url
        // extra.
        call("{\"fcName\":\"skipToDetailsPage\",\"data\":{\"url\":\"http://127.0.0.1:18080/d.html\"}}");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebInvokeActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/d.html", detail.getStringExtra("load_url"));

        call("{\"fcName\":\"goToNativeComponents\",\"data\":{\"androidInfo\":{\"src\":\"/h5/x.html\",\"native\":false,\"paramStr\":\"{}\"}}}");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName() + ".find.normal", web.getAction());
        assertEquals("http://127.0.0.1:18080/h5/x.html", web.getStringExtra("url"));

        // goToLogin is routed by an implicit action built from the package name, not by a class.
        call("{\"fcName\":\"goToLogin\"}");
        assertEquals(activity.getPackageName() + ".usercenter.login", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void eachPageAnswersWithItsOwnTitle() {
        openPage(); // titled 标题
        BaseFragment first = page;
        // A second container with its own title is opened, and the first page must still answer
        // with its own title.
        WebContainerTest.open(WebContainerTest.findNormal(BaseFragment.class.getName(), 1,
                "{\"urlStr\":\"http://127.0.0.1:18080/pengpai/index.html\",\"title\":\"第二页\"}")); // a second page
        // page is pointed back at the first fragment, so the call below reaches the older page.
        page = first;
        call("{\"fcName\":\"getHeadInfo\"}");
        assertTrue(js(), js().contains("\"title\":\"标题\""));
    }

    @Test
    public void shareAnswersWithItsType() {
        openPage();
        // The type 1 sent here must come back unchanged in goToShareCallback.
        call("{\"fcName\":\"goToShare\",\"data\":{\"title\":\"t\",\"url\":\"http://127.0.0.1:18080/n/1\",\"type\":1}}");
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_platform);
        // Measuring and laying out by hand creates the list's children; without it getChildAt(0)
        // would be null.
        rv.measure(0, 0);
        rv.layout(0, 0, 2000, 2000);
        rv.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // A started ShareActivity is run to completion so that its result reaches the page; when
        // none starts, the callback must already have been sent.
        if (share != null) {
            Robolectric.buildActivity(ShareActivity.class, share).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("javascript:goToShareCallback('{\"code\":200,\"type\":1}')", js());
    }

    @Test
    public void uploadsThePickedFileAndTheRecording() throws Exception {
        StubServer.start();
        // Granting these up front lets uploadFile go straight to the picker intent checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openPage();
        call("{\"fcName\":\"uploadFile\",\"data\":{\"type\":0}}"); // no maxCount: one file
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        // The default of true makes this fail when the extra is missing, so the picker must set
        // multiple selection to false explicitly.
        assertFalse(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        File file = File.createTempFile("pick", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The picked file is returned as a file URI; the upload goes to the stub server, and the
        // callback must carry the file's name in its URL.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        awaitJs("uploadFileCallback");
        assertTrue(js(), js().contains("\"code\":200") && js().contains("/" + file.getName()));

        call("{\"fcName\":\"startRecordAudio\",\"data\":{\"duration\":60}}");
        // no microphone here: the recording's file gets its bytes as a device would write them
        File[] recording = RuntimeEnvironment.getApplication().getCacheDir().listFiles((d, n) -> n.startsWith("record_"));
        Files.write(recording[0].toPath(), new byte[]{4, 5, 6});
        call("{\"fcName\":\"stopRecordAudio\"}");
        // Stopping answers through TM_AutoStopRecordAudio with code 0 and an .aac path.
        awaitJs("TM_AutoStopRecordAudio");
        assertTrue(js(), js().contains("\"code\":0") && js().contains(".aac"));
    }

    @Test
    public void theHomeTabAnswersForItselfAfterADetailPageCloses() {
        MainNavigationActivity main = Robolectric.buildActivity(MainNavigationActivity.class).setup().get();
        // The bean marks the tab as native and names BaseFragment with its urlStr; the escaped
        // quotes make androidParam a JSON string nested in JSON.
        BottomNavigationBean bean = GsonUtil.gson.fromJson("{\"key\":\"pp\",\"isNativeX\":true,\"androidSrc\":\""
                + BaseFragment.class.getName() + "\",\"androidParam\":\"{\\\"urlStr\\\":\\\"http://127.0.0.1:18080/pengpai/index.html\\\"}\"}",
                BottomNavigationBean.class);
        page = (BaseFragment) FragmentUtil.createFragment(main, main.getSupportFragmentManager(), bean, false);
        // commitNow attaches the fragment at once, so the bridge can be called without idling.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        call("{\"fcName\":\"skipToDetailsPage\",\"data\":{\"url\":\"http://127.0.0.1:18080/d.html\"}}");
        Intent detail = shadowOf(main).getNextStartedActivity();
        // MainNavigationActivity may start other activities first, so started intents are skipped
        // until the WebInvokeActivity one.
        while (!WebInvokeActivity.class.getName().equals(detail.getComponent().getClassName())) { // past the home popup
            detail = shadowOf(main).getNextStartedActivity();
        }
        // The detail activity runs through its whole lifecycle to destroyed, after which the home
        // fragment must answer for itself.
        Robolectric.buildActivity(WebInvokeActivity.class, detail).setup().pause().stop().destroy();

        call("{\"fcName\":\"getHomePageLevel\"}");
        // The home tab reports level 1 once the detail page is gone.
        assertEquals("javascript:getHomePageLevelCallback('{\"level\":1}')", js());
        call("{\"fcName\":\"goToShare\",\"data\":{\"title\":\"t\",\"url\":\"http://127.0.0.1:18080/n/1\"}}");
        // The share dialog must be built on the main activity, checked through the base context of
        // the dialog's ContextWrapper, not on the destroyed detail activity.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ShareDialog
                && ((android.content.ContextWrapper) d.getContext()).getBaseContext() == main));
    }
}
