/*
 * Exercises the logged-in user model against the stub server. Before each test, member 1 is stored
 * with its token so requests carry it. Most calls go through the shared reply helper and inspect
 * the raw JSON code and data. Following and member lookups use typed callbacks, through the other
 * and focus helpers. Some tests depend on server state the same test changed earlier, such as a
 * new mobile, added follows or read messages, so the order of calls within a test matters.
 */
package com.pelnelix.ventures.usercenter.server;

import static com.pelnelix.ventures.usercenter.server.TMUserAjaxModelImplTest.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.TMApiManagerTest;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.usercenter.server.bean.BaseModel;
import com.pelnelix.ventures.usercenter.server.bean.OtherMemberInfoBean;
import com.pelnelix.ventures.usercenter.server.bean.UserAddressList;
import com.pelnelix.ventures.usercenter.server.callback.RxUCCommonCallback;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StubServer;
import stubs.server.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class TMLoginedUserAjaxModelImplTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private TMLoginedUserAjaxModel model;

    @Before
    public void logIn() throws Exception {
        StubServer.start();
        TMSharedPUtil.saveTMUser(app, new Gson().fromJson("{\"member_id\":1,\"member_code\":\"M0001\",\"token\":\"tok-m1\"}", TMUser.class));
        model = TMLoginedUserAjaxModelImpl.getInstance(app);
    }

    /**
     * Every stub reply carries a top-level numeric code.
     */
    private static int code(JsonObject reply) {
        return reply.get("code").getAsInt();
    }

    @Test
    public void memberInfoAndMobileNeedTheTokenAndTheSmsCode() throws Exception {
        assertEquals("M0001", reply(cb -> model.getMemberInfoNew("reader", cb)).getAsJsonObject("data").get("member_code").getAsString());
        // The stub refuses to bind this mobile to member 1 with code 409.
        assertEquals(409, code(reply(cb -> model.bindMobile("13800000002", cb))));
        // Sending a code through the anonymous model makes the stub record a real code for the new
        // mobile.
        reply(cb -> TMUserAjaxModelImpl.getInstance(app).sendMsgV2("{\"mobile\":\"13700000001\"}", cb));
        // A wrong code is refused with 400 before the recorded code is tried.
        assertEquals(400, code(reply(cb -> model.changeMobile("{\"mobile\":\"13700000001\",\"code\":\"x\"}", cb))));
        String sms = UserRoutes.SMS_CODES.get("13700000001");
        JsonObject changed = reply(cb -> model.changeMobile("{\"mobile\":\"13700000001\",\"code\":\"" + sms + "\"}", cb));
        assertEquals("13700000001", changed.getAsJsonObject("data").get("mobile").getAsString());

        // Without a stored user, no token is sent, and the same info request gets 401.
        TMSharedPUtil.clearTMUser(app);
        assertEquals(401, code(reply(cb -> model.getMemberInfoNew("reader", cb))));
    }

    @Test
    public void favouritesAndHistory() throws Exception {
        JsonObject stars = reply(cb -> model.getStarList(1, "", 10, 1, cb)).getAsJsonObject("data");
        assertEquals(2, stars.get("total").getAsInt());
        // The stub holds two favourites and lists id 502 first.
        assertEquals(502, stars.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt());
        // Ids are joined with a vertical bar; the reply counts deleted rows. Deleting 501 again
        // then gets 404.
        assertEquals("2", reply(cb -> model.deleteStarList("501|502", cb)).getAsJsonObject("data").get("deleted").getAsString());
        assertEquals(404, code(reply(cb -> model.deleteStarList("501", cb))));
        reply(cb -> model.clearHistory("{\"orgId\":\"1\"}", cb));
        // Clearing the history for the organisation leaves the footprint list empty.
        assertEquals(0, reply(cb -> model.getFootprintList(1, "", 10, 0, 1, cb)).getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void addressesAreCheckedKeptAndEdited() throws Exception {
        // Template whose %s is the phone number, so one address can be sent with a short and a
        // full mobile.
        String json = "{\"province\":\"浙江省\",\"city\":\"杭州市\",\"district\":\"西湖区\",\"detailAddress\":\"文三路1号\",\"userName\":\"张三\",\"mobilePhone\":\"%s\"}";
        UserAddressList.UserAddressBean bad = new Gson().fromJson(String.format(json, "123"), UserAddressList.UserAddressBean.class);
        // A three-digit phone number is refused with 400 and nothing is stored.
        assertEquals(400, code(reply(cb -> model.addAddress(bad, cb))));
        UserAddressList.UserAddressBean ok = new Gson().fromJson(String.format(json, "13800000001"), UserAddressList.UserAddressBean.class);
        int id = reply(cb -> model.addAddress(ok, cb)).getAsJsonObject("data").get("id").getAsInt();
        // The edit copies the stored fields through a JSON tree, adds the server's id and changes
        // only the name.
        JsonObject edit = new Gson().toJsonTree(ok).getAsJsonObject();
        edit.addProperty("id", id);
        edit.addProperty("userName", "李四");
        reply(cb -> model.editAddress(new Gson().fromJson(edit, UserAddressList.UserAddressBean.class), cb));
        JsonObject list = reply(cb -> model.getAddressList(1, cb)).getAsJsonObject("data");
        // The edited name is read back from the list, which shows the edit replaced the stored
        // entry.
        assertEquals("李四", list.getAsJsonArray("list").get(0).getAsJsonObject().get("userName").getAsString());
        assertEquals(200, code(reply(cb -> model.deleteAddress("{\"userAddressId\":" + id + "}", cb))));
    }

    @Test
    public void messagesAndRemindersAreReadPerMember() throws Exception {
        // The member starts with two messages in all; marking message 901 read leaves a count of
        // 1.
        assertEquals(2, reply(cb -> model.getAllMessageCount(cb)).getAsJsonObject("data").get("total").getAsInt());
        reply(cb -> model.setMessageRead("[901]", cb));
        assertEquals("1", reply(cb -> model.getMessageCount(0, cb)).getAsJsonObject("data").get("count").getAsString());
        reply(cb -> model.markReadingStatus("[701]", cb));
        // Reminder 701 comes back from the list with read set to 1 once it has been marked.
        assertEquals(1, reply(cb -> model.getRemindList(1, 10, 1, cb)).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("read").getAsInt());
    }

    @Test
    public void idCheckUploadAndPassword() throws Exception {
        // The stub rejects the first ID number with 400 and accepts the second, after which the
        // member's check status becomes 1.
        assertEquals(400, code(reply(cb -> model.putAuth("张三", "F1", "110101199003071234", "", cb))));
        assertEquals(200, code(reply(cb -> model.putAuth("张三", "F1", "11010519491231002X", "", cb))));
        assertEquals("1", reply(cb -> model.getMemberCheck(cb)).getAsJsonObject("data").get("check_status").getAsString());
        File file = File.createTempFile("avatar", ".png");
        // Six bytes, so the size the stub reports for the upload must be 6.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 0, 13, 10});
        assertEquals(6, reply(cb -> model.uploadFile(file, cb)).getAsJsonObject("data").get("size").getAsInt());
        // A three-character password is refused with 400.
        assertEquals(400, code(reply(cb -> model.updatePassword("123", cb))));
    }

    @Test
    public void followPointsAndInvites() throws Exception {
        // Member 2 is not followed at first, and unknown member 99 gets code 404.
        assertEquals(0, other(2).getData().getIs_focus());
        assertEquals(404, other(99).getCode());
        assertEquals(200, focus(true, "M0002"));
        assertEquals(1, other(2).getData().getIs_focus());
        assertEquals(1, other(2).getData().getFans());
        // Following an already-followed member gets 400; unfollowing then succeeds and restores
        // the starting state.
        assertEquals(400, focus(true, "M0002"));
        assertEquals(200, focus(false, "M0002"));

        assertEquals(200, code(reply(cb -> model.memberPointSign("", cb))));
        // A second sign-in for points gets 400.
        assertEquals(400, code(reply(cb -> model.memberPointSign("", cb))));
        // Member 1's own code M0001 is refused as an invite, while another member's code is
        // accepted.
        assertEquals(400, code(reply(cb -> model.addInvite("{\"invite_code\":\"M0001\"}", cb))));
        assertEquals(200, code(reply(cb -> model.addInvite("{\"invite_code\":\"M0002\"}", cb))));
    }

    /**
     * Uses a typed callback so the reply arrives parsed as BaseModel rather than as raw JSON.
     */
    private BaseModel<OtherMemberInfoBean> other(int userId) throws Exception {
        Object[] out = new Object[1];
        model.getOtherMemberInfo(userId, new RxUCCommonCallback<BaseModel<OtherMemberInfoBean>>() {
            @Override
            public void onNext(Object tag, BaseModel<OtherMemberInfoBean> response) {
                out[0] = response;
            }
        });
        TMApiManagerTest.await(() -> out[0] != null);
        return (BaseModel<OtherMemberInfoBean>) out[0];
    }

    /**
     * Sends a follow or an unfollow to the same callback and returns only the reply code.
     */
    private int focus(boolean on, String memberCode) throws Exception {
        Object[] out = new Object[1];
        RxUCCommonCallback<BaseModel<Object>> callback = new RxUCCommonCallback<BaseModel<Object>>() {
            @Override
            public void onNext(Object tag, BaseModel<Object> response) {
                out[0] = response;
            }
        };
        if (on) {
            model.focusOn(memberCode, callback);
        } else {
            model.focusOff(memberCode, callback);
        }
        TMApiManagerTest.await(() -> out[0] != null);
        return ((BaseModel<?>) out[0]).getCode();
    }
}
