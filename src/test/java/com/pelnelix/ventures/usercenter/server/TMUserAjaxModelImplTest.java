/*
 * Holds the shared reply helper and tests the anonymous user model against the stub server. reply
 * turns one callback-based request into a blocking call: it passes a callback that stores the
 * response, awaits it, and parses it as JSON. Other test classes import it statically. The tests
 * cover start-up configs, the download counter, update checks, popups, SMS codes and third-party
 * login, which creates a member on first use.
 */
package com.pelnelix.ventures.usercenter.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.api.TMApiManagerTest;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import stubs.server.StubServer;
import stubs.server.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class TMUserAjaxModelImplTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
    }

    /** Sends one request and returns the server's reply as JSON. */
    public static JsonObject reply(Consumer<RxStringCallback> request) throws Exception {
        // A one-slot array lets the anonymous callback hand its result back, since a lambda
        // captures only effectively final locals.
        String[] out = new String[1];
        request.accept(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                out[0] = response;
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // A failure is turned into JSON text as well, so the await ends and the caller
                // sees an error object instead of waiting in vain.
                out[0] = "{\"error\":\"" + e + "\"}";
            }
        });
        TMApiManagerTest.await(() -> out[0] != null);
        // Every reply must be a JSON object; an array at the top level would fail here.
        return JsonParser.parseString(out[0]).getAsJsonObject();
    }

    @Test
    public void startConfigsDownloadsAndUpdateCheck() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The start-up instance returns the full config list: eight entries, including
        // forbidden_do set to 0.
        JsonObject all = reply(cb -> TMUserAjaxModelImpl.getInstanceStart(app, 2, 2).getConfigs(cb));
        assertEquals(200, all.get("code").getAsInt());
        assertTrue(all.toString().contains("{\"key\":\"forbidden_do\",\"value\":0}"));
        assertEquals(8, all.getAsJsonObject("data").getAsJsonArray("data").size());
        TMUserAjaxModel model = TMUserAjaxModelImpl.getInstance(app);
        assertEquals(2, reply(cb -> model.getInviteConfigs(cb)).getAsJsonObject("data").getAsJsonArray("data").size());

        // Each call adds one to the stub's download count, so the second reply is one more than
        // the first, whatever the count was before.
        int first = reply(cb -> model.addDownload("androids", cb)).getAsJsonObject("data").get("count").getAsInt();
        assertEquals(first + 1, reply(cb -> model.addDownload("androids", cb)).getAsJsonObject("data").get("count").getAsInt());

        // Client version 9 is offered version 12 as a forced update, 11 is offered an optional
        // one, and the ios platform gets 404.
        JsonObject old = reply(cb -> model.checkUpdateClient("9", "android", cb)).getAsJsonObject("data");
        assertEquals(12, old.get("version_code").getAsInt());
        assertEquals(1, old.get("is_must").getAsInt());
        assertEquals(0, reply(cb -> model.checkUpdateClient("11", "android", cb)).getAsJsonObject("data").get("is_must").getAsInt());
        assertEquals(404, reply(cb -> model.checkUpdateClient("11", "ios", cb)).get("code").getAsInt());
        // The extra argument to getPopupList gets two popups back instead of one.
        assertEquals(2, reply(cb -> model.getPopupList("home", "7", cb)).getAsJsonArray("data").size());
        assertEquals(1, reply(cb -> model.getPopupList("home", cb)).getAsJsonArray("data").size());
    }

    @Test
    public void smsCodeAndThirdPartyLogin() throws Exception {
        TMUserAjaxModel model = TMUserAjaxModelImpl.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(200, reply(cb -> model.sendMsgV2("{\"mobile\":\"13900000009\"}", cb)).get("code").getAsInt());
        // The stub records a six-digit code for a valid mobile; a three-digit mobile is refused
        // with 400.
        assertTrue(UserRoutes.SMS_CODES.get("13900000009").matches("\\d{6}"));
        assertEquals(400, reply(cb -> model.sendMsgV2("{\"mobile\":\"139\"}", cb)).get("code").getAsInt());

        String wx = "{\"type\":\"wechat\",\"openid\":\"wx-9\",\"nickname\":\"微信用户\"}";
        // An unknown WeChat openid gets 402 from thirdLogin until the member is created without a
        // phone; after that, the same openid logs in and gets the same token.
        assertEquals(402, reply(cb -> model.thirdLogin(wx, cb)).get("code").getAsInt());
        JsonObject created = reply(cb -> model.thirdLoginNotRequestPhone(wx, cb)).getAsJsonObject("data");
        assertEquals("微信用户", created.get("nickname").getAsString());
        JsonObject again = reply(cb -> model.thirdLogin(wx, cb)).getAsJsonObject("data");
        assertEquals(created.get("token").getAsString(), again.get("token").getAsString());
    }
}
