/*
 * Exercises TMPermission's request flow, which runs on AndPermission screens. A denial's time is
 * kept in the tm_sp preferences, keyed by the permission name, and it holds back new requests for
 * 48 hours. An auto request asks again anyway, and the settings dialog opens the app's details
 * page. The listener records every callback as text in calls, so each test asserts the full order
 * of reports. answer must follow a request, because it consumes the intents that request started.
 */
package com.quavovik.permissionlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.pelnelix.ventures.share.R;
import com.pelnelix.ventures.tools.TMSharedP;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TMPermissionTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh activity and an empty
     * calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();
    private final OnRequestPermissionListener listener = new OnRequestPermissionListener() {
        @Override
        public void onGranted(List<String> permissions) {
            calls.add("granted " + permissions);
        }

        @Override
        public void onDenied(List<String> permissions) {
            calls.add("denied " + permissions);
        }

        @Override
        public void onRequested(List<String> permissions) {
            calls.add("requested " + permissions);
        }
    };

    /** Runs AndPermission's screens (rationale check, then the request) and answers the request. */
    private void answer(int result) {
        PermissionActivity request = null;
        // Drains every started intent. The last one with an explicit component is built as the
        // PermissionActivity that receives the answer.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) { // the system's own request has none
                request = Robolectric.buildActivity(PermissionActivity.class, intent).create().get();
            }
        }
        // Delivers the answer the way the system would, for CAMERA alone.
        request.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{result});
    }

    @Test
    public void aPermissionDeniedWithin48HoursIsNotAskedAgain() {
        TMPermission.getInstance().request(activity, listener, CAMERA);
        answer(PackageManager.PERMISSION_DENIED);
        TMPermission.getInstance().request(activity, listener, CAMERA);
        // The request made right after the denial starts no screen at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Backdating the stored denial by exactly 48 hours lets the next request through. Across
        // the test the listener sees denied, requested and denied, in that order.
        TMSharedP.putLong(activity, "tm_sp", CAMERA, System.currentTimeMillis() - 48 * 3600 * 1000L);
        TMPermission.getInstance().request(activity, listener, CAMERA);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals("[denied [" + CAMERA + "], requested [" + CAMERA + "], denied [" + CAMERA + "]]", calls.toString());
    }

    @Test
    public void autoAsksAgainAndAGrantIsReported() {
        // A denial timestamp of now would hold back a normal request; the true argument asks
        // regardless.
        TMSharedP.putLong(activity, "tm_sp", CAMERA, System.currentTimeMillis());
        TMPermission.getInstance().request(activity, listener, true, CAMERA);
        answer(PackageManager.PERMISSION_GRANTED);
        // Once the permission is really granted, a further request reports granted straight away
        // without starting any screen.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        TMPermission.getInstance().request(activity, listener, CAMERA);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("[granted [" + CAMERA + "], granted [" + CAMERA + "]]", calls.toString());
    }

    @Test
    public void theSettingsDialogOpensTheAppsSettingsPage() {
        TMPermission.getInstance().openPermissionSetting(activity);
        // Idling the main looper lets the dialog be posted and shown before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_permission_sure).performClick();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        // The sure button opens the system app-details settings, with a package: URI naming this
        // app.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }
}
