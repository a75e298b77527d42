/*
 * Robolectric tests for the TMControllerUpload Cordova plugin as a page in TMWebActivity sees it.
 * openPage must run first: it loads the page and takes the plugin registered on its
 * CordovaWebView. exec then calls execute directly with a CallbackContext that stores every answer
 * in the result field. It idles the main looper so that answers posted there arrive before it
 * returns. Events reach the test through EventBus: sendMessage posts a TMSendMessageEvent, and a
 * TMCallBackMessageEvent posted later answers it.
 */
package com.pelnelix.ventures.navigation.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.pelnelix.ventures.api.TMApiManagerTest;
import com.pelnelix.ventures.base.TMWebActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.event.TMCallBackMessageEvent;
import com.pelnelix.ventures.event.TMSendMessageEvent;
import com.pelnelix.ventures.navigation.SearchActivity;
import com.pelnelix.ventures.navigation.UserProtocolActivity;
import com.quavovik.tm_new_time.container.TMWebContainerActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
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
public class TMControllerUploadTest {
    private TMWebActivity page;
    private TMControllerUpload plugin;
    /**
     * The last PluginResult that any callback sent; exec clears it, and asynchronous answers
     * overwrite it later.
     */
    private PluginResult result;
    /**
     * Set by onSend only while this test is registered on EventBus.
     */
    private TMSendMessageEvent sent;

    @Subscribe
    public void onSend(TMSendMessageEvent e) {
        sent = e;
    }

    /** Runs an action as the page's cordova.exec does and returns what it answered. */
    private PluginResult exec(String action, Object... args) throws Exception {
        result = null;
        CordovaWebView web = page.getWebFragment().getCordovaWebView();
        plugin.execute(action, new JSONArray(args), new CallbackContext("cb", web) {
            @Override
            public void sendPluginResult(PluginResult r) {
                result = r;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private void openPage() {
        page = Robolectric.buildActivity(TMWebActivity.class, new Intent()
                .putExtra("load_url", TMServerConfig.BASE_URL + "/cordova/index.html")).setup().get();
        // the feature entry of res/xml/config.xml registers the plugin
        plugin = (TMControllerUpload) page.getWebFragment().getCordovaWebView().getPluginManager().getPlugin("TMControllerUpload");
    }

    @Test
    public void classicPageReachesTheAppThroughThePlugin() throws Exception {
        // The stored user's mobile number is expected back in getUser's answer.
        TMSharedPUtil.saveTMUser(RuntimeEnvironment.getApplication(), new com.google.gson.Gson().fromJson("{\"mobile\":\"13800000000\"}", TMUser.class));
        openPage();
        assertEquals(TMServerConfig.BASE_URL + "/cordova/index.html", shadowOf(page.getWebFragment().getWebView()).getLastLoadedUrl());

        assertTrue(exec("getUser").getStrMessage().contains("13800000000"));
        assertTrue(exec("getBaseConfig").getStrMessage().contains("\"domain\":\"" + TMServerConfig.BASE_URL + "\""));

        EventBus.getDefault().register(this);
        // sendMessage answers nothing at once, and the reply comes later through
        // TMCallBackMessageEvent. Registration lasts only for this call, so sent holds just this
        // event.
        assertNull(exec("sendMessage", "refresh", "hello"));
        EventBus.getDefault().unregister(this);
        assertEquals("hello", sent.message);
        exec("getUser"); // another call before the native reply comes
        TMCallBackMessageEvent reply = new TMCallBackMessageEvent();
        reply.action = "sendMessage";
        reply.message = "done";
        // The reply is posted after an unrelated getUser call and still arrives as an OK result
        // carrying its message.
        EventBus.getDefault().post(reply);
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        assertEquals("done", result.getStrMessage());

        // The third argument is passed on as the multi_window_arguments extra of the new
        // TMWebActivity.
        exec("openHtmlInterface", "http://127.0.0.1:18080/h5/o.html", "config", "{\"id\":1}");
        Intent html = shadowOf(page).getNextStartedActivity();
        assertEquals(TMWebActivity.class.getName(), html.getComponent().getClassName());
        assertEquals("{\"id\":1}", html.getStringExtra("multi_window_arguments"));
        exec("openNativeInterface", SearchActivity.class.getName(), "");
        assertEquals(SearchActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // For a container activity, the JSON argument is likewise forwarded as
        // multi_window_arguments.
        exec("openNativeInterface", TMWebContainerActivity.class.getName(), "{\"url\":\"/h5/m.html\"}");
        assertEquals("{\"url\":\"/h5/m.html\"}", shadowOf(page).getNextStartedActivity().getStringExtra("multi_window_arguments"));
        exec("openNativeInterface", UserProtocolActivity.class.getName(), ""); // not a screen pages open
        assertNull(shadowOf(page).getNextStartedActivity());
        exec("openLoginInterface");
        assertEquals(page.getPackageName() + ".usercenter.login", shadowOf(page).getNextStartedActivity().getAction());
        exec("openUCMainInterface"); // no screen answers this action here: nothing starts
        assertNull(shadowOf(page).getNextStartedActivity());

        // Fixed answers: the step count is "120", and gotoPay with 0 and "auth" answers "failed".
        assertEquals("120", exec("getToDayStepCount").getStrMessage());
        assertEquals("failed", exec("gotoPay", 0, "auth").getStrMessage());
        // Dismissing the pay dialog answers the pending showPayDialog call with "cancel" once the
        // looper runs.
        exec("showPayDialog", "9.9");
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", result.getStrMessage());
    }

    @Test
    public void getImageOrVideoAnswersTheUploadedUrlAndACancelAnError() throws Exception {
        StubServer.start();
        openPage();
        // Type 0 opens a picker for images and type 1 a picker for videos, each started for a
        // result.
        exec("getImageOrVideo", 0);
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        File file = File.createTempFile("pick", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // Returning a temp file as the picked data starts the upload. await polls until the
        // callback fires, and the answer must name the uploaded file.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TMApiManagerTest.await(() -> result != null);
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        assertTrue(result.getStrMessage(), result.getStrMessage().contains("/" + file.getName()));

        exec("getImageOrVideo", 1);
        picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("video/*", picker.getType());
        // A cancelled picker is answered with an ERROR result and "cancel", with no await needed
        // before the checks.
        shadowOf(page).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", result.getStrMessage());
        assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
    }
}
