/*
 * Checks the user-centre helpers under Robolectric: number and badge formatting, the login check
 * that reads the saved user, the font-dependent HTML and cancellation page, and how JumpUtil
 * routes a JSON page description to an activity or a web page. Each test sets state in the
 * application's shared preferences or on a bare activity, then reads the started intents back
 * through Robolectric's shadow. Each getNextStartedActivity call consumes one intent, so the
 * checks must follow the order in which pages were started.
 */
package com.pelnelix.ventures.usercenter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.usercenter.UserCenterAdvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class UCUtilsTest {

    @Test
    public void numbersBadgesLoginAndSongtiPages() {
        // Together these fix the thresholds: 9999 stays whole, 12345 becomes 1.2万 with one
        // decimal, 123456789 becomes 1.2亿, and the badge caps at 99, so 100 reads 99+.
        assertEquals("9999", NumberUtil.formatNumber(9999));
        assertEquals("1.2万", NumberUtil.formatNumber(12345));
        assertEquals("1.2亿", NumberUtil.formatNumber(123456789));
        assertEquals("99+", MessageUtil.getInstance().getShowNum(100));
        assertEquals("99", MessageUtil.getInstance().getShowNum(99));

        Context app = RuntimeEnvironment.getApplication();
        // Login is judged from the saved user. With none saved the result is false, and a user
        // whose JSON carries only member_code is enough for true.
        assertFalse(UCUtil.isLogin(app));
        TMSharedPUtil.saveTMUser(app, new Gson().fromJson("{\"member_code\":\"M0001\"}", TMUser.class));
        assertTrue(UCUtil.isLogin(app));

        // Typeface 1 leaves the HTML as given and picks the plain cancellation page. Typeface 2,
        // set below, adds a Songti.ttc font rule and switches to the _font page. commit writes
        // synchronously, so each value is in place before the next read.
        app.getSharedPreferences("Typeface", 0).edit().putInt("Typeface", 1).commit();
        assertEquals("<p>a</p>", HtmlUtil.getResultHtml(app, "<p>a</p>"));
        assertEquals("file:///android_asset/cancellation.html", HtmlUtil.getCancellation(app));
        app.getSharedPreferences("Typeface", 0).edit().putInt("Typeface", 2).commit();
        assertTrue(HtmlUtil.getResultHtml(app, "<p>a</p>").contains("Songti.ttc\")}* {"));
        assertEquals("file:///android_asset/cancellation_font.html", HtmlUtil.getCancellation(app));
    }

    @Test
    public void newPagesOpenNativeClassesNewJsOrTheAdvertPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A native description with no src, or with a class that cannot be found, makes
        // gotoNewPage return false.
        assertFalse(JumpUtil.gotoNewPage(activity, "{\"native\":true}"));
        assertFalse(JumpUtil.gotoNewPage(activity, "{\"native\":true,\"src\":\"no.Such\",\"paramStr\":\"\"}"));

        assertTrue(JumpUtil.gotoNewPage(activity, "{\"native\":true,\"src\":\"" + UserCenterAdvActivity.class.getName()
                + "\",\"paramStr\":{\"id\":3}}"));
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        // A paramStr given as a JSON object reaches the started page as its serialized string.
        assertEquals("{\"id\":3}", page.getStringExtra("paramStr"));

        // A relative path is prefixed with TMServerConfig.BASE_URL and opened in
        // UserCenterAdvActivity under the launchAdvertisingLinksAndroid extra.
        JumpUtil.gotoNewPageByWeb(activity, "/pages/a.html");
        Intent advert = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterAdvActivity.class.getName(), advert.getComponent().getClassName());
        assertEquals(TMServerConfig.BASE_URL + "/pages/a.html", advert.getStringExtra("launchAdvertisingLinksAndroid"));
        assertTrue(JumpUtil.gotoNewPage(activity, "{\"native\":false,\"src\":\"index.html\",\"wwwFolder\":\"www/\",\"paramStr\":\"\"}"));
        assertEquals("file:///android_asset/pages/www/index.html",
                Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("launchAdvertisingLinksAndroid"));

        // isNewJS=1 in the URL sends the page to the web container action instead, with the URL
        // carried inside the param extra.
        assertTrue(JumpUtil.gotoNewPage(activity, "{\"native\":false,\"src\":\"http://h/pages/b.html?isNewJS=1\",\"paramStr\":\"\"}"));
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName() + ".web.container", web.getAction());
        assertTrue(web.getStringExtra("param").contains("http://h/pages/b.html"));
    }
}
