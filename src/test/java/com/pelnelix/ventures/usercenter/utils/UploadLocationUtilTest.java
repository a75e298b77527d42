/*
 * Drives UploadLocationUtil's locate-and-report flow against StubServer, with the location fix
 * taken from the amap.location system property. locate registers a callback on the shared
 * INSTANCE, starts the upload, waits until the server has received an addLocationInfo request, and
 * returns that request's params field. The test runs it twice in a fixed order: first with a fix,
 * then with the property cleared. The callback list therefore records the located city first and
 * the fallback city second.
 */
package com.pelnelix.ventures.usercenter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.pelnelix.ventures.api.TMApiManagerTest;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UploadLocationUtilTest {

    /** Locates, reports the city and returns the location_info that reached the server. */
    private String locate(Activity activity, List<String> cities) throws Exception {
        StubServer server = StubServer.start();
        // The received list is counted before the upload, so both filters below skip requests left
        // over from an earlier call.
        int before = server.received.size();
        // Success and error both append to the same list, so the final assertion checks the order
        // of reports, whichever path produced them.
        UploadLocationUtil.INSTANCE.setMCallBack(new UploadLocationUtil.CallBack() {
            @Override
            public void success(String result) {
                cities.add(result);
            }

            @Override
            public void error(String msg) {
                cities.add(msg);
            }
        });
        UploadLocationUtil.INSTANCE.uploadLocation(activity);
        TMApiManagerTest.await(() -> server.received.stream().skip(before).anyMatch(r -> r.path.endsWith("/Member/addLocationInfo")));
        return server.received.stream().skip(before).filter(r -> r.path.endsWith("/Member/addLocationInfo"))
                .findFirst().get().param("params");
    }

    @Test
    public void uploadsTheFixOrFallsBackToTheSiteDefaultCity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Coarse location permission, a saved member with a token, and the privacy consent are all
        // set before the first locate.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        TMSharedPUtil.saveTMUser(activity, new Gson().fromJson("{\"member_id\":1,\"token\":\"tok-m1\"}", TMUser.class));
        AMapLocationClient.updatePrivacyAgree(activity, true);
        List<String> cities = new ArrayList<>();

        System.setProperty("amap.location", "29.87,121.55,浙江省,宁波市,海曙区,0574,330203,中山西路1号");
        String sent = locate(activity, cities);
        // The params JSON must start with member_id 1 and carry the city and the 330203 code from
        // the property.
        assertTrue(sent, sent.startsWith("{\"member_id\":1,") && sent.contains("宁波市") && sent.contains("330203"));

        System.clearProperty("amap.location");
        locate(activity, cities);
        // With the property cleared, the callback gets 杭州市 in place of a located city, after 宁波市
        // from the first run.
        assertEquals(List.of("宁波市", "杭州市"), cities);
    }
}
