/*
 * Checks how TMWebContainerActivity, reached through manifest intent filters, picks and hosts a
 * page. It shows an error page for unknown classes, classic web pages, new-JS pages, forwarded
 * activities and the new-time fragments, with the header shown or hidden. open resolves an intent
 * the way the system would and builds the container, and findNormal builds the .find.normal intent
 * with url, type and title. page and titleShown inspect the hosted fragment and the header. The
 * last tests host MainFragment as a bottom tab of TMActivity to check link handling, the tab event
 * after a page finishes, and reloading on login and logout.
 */
package com.quavovik.tm_new_time.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.api.TMApiManagerTest;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.navigation.bean.BottomNavigationBean;
import com.pelnelix.ventures.navigation.util.FragmentUtil;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.navigation.SearchActivity;
import com.pelnelix.ventures.share.event.TablayoutEvent;
import com.pelnelix.ventures.usercenter.UserCenterNew2Fragment;
import com.pelnelix.ventures.usercenter.UserCenterScreensTest;
import com.pelnelix.ventures.usercenter.utils.JumpUtil;
import com.pelnelix.ventures.usercenter.utils.UrlUtil;
import com.quavovik.tm_new_time.ErrorFragment;
import com.quavovik.tm_new_time.MainFragment;
import com.quavovik.tm_new_time.MainFragmentBurst;
import com.quavovik.tm_new_time.MainFragmentHRZW;
import com.quavovik.tm_new_time.R;
import com.quavovik.tm_new_time.container.TMWebContainerActivity;
import com.quavovik.tm_new_time.container.TMWebContainerFragment;
import com.quavovik.tm_new_time.entrance.frag.TmNewJsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Resolves the intent through the manifest's filters, as the system does, and opens the container. */
    public static TMWebContainerActivity open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving through the package manager applies the manifest's filters, so the assertion
        // fails if the action stops mapping to the container.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(TMWebContainerActivity.class.getName(), name);
        return Robolectric.buildActivity(TMWebContainerActivity.class, intent).setup().get();
    }

    public static Intent findNormal(String url, int type, String param) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".find.normal");
        // The tests below use type 1 for class names and type 2 for relative web pages. param is
        // added only when it is non-null.
        intent.putExtra("url", url).putExtra("type", type).putExtra("model_name", "标题");
        return param == null ? intent : intent.putExtra("param", param);
    }

    private static Fragment page(TMWebContainerActivity a) {
        // The container hosts its page in tm_web_container_fl. A null result means no fragment was
        // added there.
        return a.getSupportFragmentManager().findFragmentById(R.id.tm_web_container_fl);
    }

    private static boolean titleShown(TMWebContainerActivity a) {
        return a.findViewById(R.id.header_ic).getVisibility() == View.VISIBLE;
    }

    @Test
    public void outerLinkOpensTheNewJsPageWithoutTitleAndBackGoesBackInThePageFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // goOuterChain starts an intent on the host; open then checks that the intent resolves to
        // the container.
        UrlUtil.goOuterChain(host, "http://127.0.0.1:18080/h5/a.html", "外链");
        TMWebContainerActivity a = open(Shadows.shadowOf(host).getNextStartedActivity());

        TMWebContainerFragment web = (TMWebContainerFragment) page(a);
        assertFalse(titleShown(a));
        assertEquals("http://127.0.0.1:18080/h5/a.html", Shadows.shadowOf(web.getWebView()).getLastLoadedUrl());
        // While the WebView can go back, back steps within the page and leaves the container open.
        // Once it cannot, the header's back button finishes the activity.
        Shadows.shadowOf(web.getWebView()).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, Shadows.shadowOf(web.getWebView()).getGoBackInvocations());
        assertFalse(a.isFinishing());
        Shadows.shadowOf(web.getWebView()).setCanGoBack(false);
        a.findViewById(R.id.back_rl).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void routingRules() {
        // a class that is neither activity nor fragment: the error page, with the title
        TMWebContainerActivity a = open(findNormal("com.example.NoSuchPage", 1, null));
        assertTrue(page(a) instanceof ErrorFragment);
        assertTrue(titleShown(a));

        // a relative classic page: the server's address, title hidden on request
        a = open(findNormal("/h5/c.html", 2, "{\"tmHideNavgation\":1,\"id\":7}"));
        TMWebFragment web = (TMWebFragment) page(a);
        assertEquals(TMServerConfig.BASE_URL + "/h5/c.html", web.getArguments().getString("load_url"));
        assertEquals("7", web.getArguments().getString("paramStr"));
        assertFalse(titleShown(a));

        // null fields, and a param that is no JSON object, are skipped
        assertTrue(page(open(findNormal("/h5/c.html", 2, "{\"id\":null,\"title\":null}"))) instanceof TMWebFragment);
        assertTrue(page(open(findNormal("/h5/c.html", 2, "7"))) instanceof TMWebFragment);

        // an activity: started with the extras, the container closes
        a = open(findNormal(SearchActivity.class.getName(), 1, "{\"plate_id\":3}"));
        Intent started = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("plate_id", 0));
        assertTrue(a.isFinishing());

        // the user centre's new-JS page: with its title bar unless its URL asks to hide it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.gotoNewJS(host, "http://127.0.0.1:18080/h5/n.html");
        a = open(Shadows.shadowOf(host).getNextStartedActivity());
        // The cast below holds because TmNewJsFragment is a TMWebContainerFragment.
        assertTrue(page(a) instanceof TmNewJsFragment);
        assertEquals("http://127.0.0.1:18080/h5/n.html",
                Shadows.shadowOf(((TMWebContainerFragment) page(a)).getWebView()).getLastLoadedUrl());
        assertTrue(titleShown(a));
        // Only the path segment differs from the first URL, so that segment alone decides that the
        // header is hidden.
        JumpUtil.gotoNewJS(host, "http://127.0.0.1:18080/tenma02xsdwmjs_woryx/n.html");
        assertFalse(titleShown(open(Shadows.shadowOf(host).getNextStartedActivity())));

        // multi-window JSON: a web page by default; isNewJS in the URL picks the new-JS page
        Intent multi = new Intent(app.getPackageName() + ".web.container")
                .putExtra("multi_window_arguments", "{\"url\":\"http://127.0.0.1:18080/p.html?isNewJS=1\",\"model_name\":\"多窗口\"}");
        assertTrue(page(open(multi)) instanceof TMWebContainerFragment);
    }

    /**
     * The list is static so the events outlive delivery. EventBus calls onTab only while this test
     * object is registered.
     */
    static final List<TablayoutEvent> TABS = new ArrayList<>();

    @Subscribe
    public void onTab(TablayoutEvent e) {
        TABS.add(e);
    }

    @Test
    public void newTimePagesLoadTheirServerPages() {
        TMWebContainerActivity a = open(findNormal(MainFragmentHRZW.class.getName(), 1, null));
        MainFragmentHRZW hrzw = (MainFragmentHRZW) page(a);
        // The HRZW fragment loads its fixed server URL and hides the header; removing the fragment
        // brings the header back.
        assertEquals(com.quavovik.tm_new_time.util.UrlUtil.URL_HRZW, hrzw.wvWebContainer.getUrl());
        assertFalse(titleShown(a));
        a.getSupportFragmentManager().beginTransaction().remove(hrzw).commitNow();
        assertTrue(titleShown(a));

        a = open(findNormal(MainFragmentBurst.class.getName(), 1, "{\"tmHideNavgation\":0}"));
        MainFragmentBurst burst = (MainFragmentBurst) page(a);
        assertEquals(View.VISIBLE, burst.icWebContainer.getVisibility());
        // tmHideNavgation 0 keeps the burst page's own header visible, and its URL ends with
        // isBack=1 and the font size.
        assertTrue(burst.loadUrl.endsWith("&isBack=1&fontSize=18"));

        // a bottom tab of the main screen: links the app can't show go to the system, the tabs come back
        TMActivity host = Robolectric.buildActivity(TMActivity.class).setup().get();
        MainFragment main = newTimeTab(host);
        // As a tab, the page's URL starts with URL_NEWTIME and a height parameter and ends with
        // isBack=2, unlike the burst page's isBack=1.
        assertTrue(main.loadUrl.startsWith(com.quavovik.tm_new_time.util.UrlUtil.URL_NEWTIME + "?height=48,"));
        assertTrue(main.loadUrl.endsWith("&isBack=2"));
        android.webkit.WebView view = (android.webkit.WebView) main.wvWebContainer.getView();
        android.webkit.WebViewClient client = Shadows.shadowOf(view).getWebViewClient();
        // A tel: link is not loaded in the page: the client returns true and hands the link to the
        // system as a started intent.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
        assertEquals("tel:10086", Shadows.shadowOf(host).getNextStartedActivity().getDataString());
        // Registering only around onPageFinished keeps TABS to events from this page. The
        // one-second idle lets posted work run, and the first event must show the tabs.
        EventBus.getDefault().register(this);
        client.onPageFinished(view, main.loadUrl);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        EventBus.getDefault().unregister(this);
        assertFalse(TABS.get(0).isHide());
    }

    /** The new-time page as a bottom tab of the main screen. */
    private static MainFragment newTimeTab(TMActivity host) {
        BottomNavigationBean bean = GsonUtil.gson.fromJson("{\"key\":\"nt\",\"isNativeX\":true,\"androidSrc\":\""
                + MainFragment.class.getName() + "\"}", BottomNavigationBean.class);
        // FragmentUtil builds the tab from a bottom-navigation entry that names MainFragment as a
        // native class. Adding it to the content view then creates its view and WebView.
        MainFragment main = (MainFragment) FragmentUtil.createFragment(host, host.getSupportFragmentManager(), bean, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        return main;
    }

    @Test
    public void loggingInAndOutReloadsTheOpenWebTab() throws Exception {
        StubServer.start();
        TMActivity host = Robolectric.buildActivity(TMActivity.class).setup().get();
        MainFragment main = newTimeTab(host);
        // Loading about:blank first lets the later URL checks prove that a reload really happened.
        main.wvWebContainer.loadUrl("about:blank");

        // Signing in must reload loadUrl in the tab, which is awaited. Logging out from
        // UserCenterNew2Fragment must do the same without any wait, since the check follows the
        // click directly.
        UserCenterScreensTest.signIn("13900000456");
        TMApiManagerTest.await(() -> main.loadUrl.equals(main.wvWebContainer.getUrl()));

        main.wvWebContainer.loadUrl("about:blank");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserCenterNew2Fragment()).commitNow();
        host.findViewById(com.pelnelix.ventures.usercenter.R.id.uc_tv_logout).performClick();
        assertEquals(main.loadUrl, main.wvWebContainer.getUrl());
    }
}
