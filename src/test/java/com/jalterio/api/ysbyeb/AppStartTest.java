/*
 * Checks app start-up under Robolectric: the static configuration read from the assets at launch,
 * and the splash screen's agreement step. The splash starts UserProtocolActivity for a result;
 * RESULT_OK records the agreement, and RESULT_CANCELED closes the splash. The last test covers a
 * lifecycle handler that restarts the app from SplashActivity when it returns after more than
 * TMConstant.APP_REFRESH_TIME in the background. It changes that static field to pick each case.
 */
package com.jalterio.api.ysbyeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalterio.api.ysbyeb.app.TMApp;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.navigation.util.crash.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithTheAssetConfigAndAsksForTheAgreement() {
        TMApp app = (TMApp) RuntimeEnvironment.getApplication();
        // The asset config points the server at the local stub, and the refresh time starts at
        // five minutes in milliseconds (5 * 60 * 1000 = 300000).
        assertEquals("http://127.0.0.1:18080", TMServerConfig.BASE_URL);
        assertEquals(5 * 60 * 1000, TMConstant.APP_REFRESH_TIME);
        assertEquals("http://127.0.0.1:18080", TMSharedPUtil.getTMBaseConfig(app).getDomain());
        // Start-up stores 2 under the Typeface key of the Typeface preferences.
        assertEquals(2, app.getSharedPreferences("Typeface", 0).getInt("Typeface", 0));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent protocol = Shadows.shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals("com.pelnelix.ventures.navigation.UserProtocolActivity", protocol.getComponent().getClassName());

        Shadows.shadowOf(splash).receiveResult(protocol, Activity.RESULT_OK, null);
        assertTrue(TMSharedPUtil.getTMAgreeAgreement(app));
        // After agreement, the default uncaught-exception handler is a CrashHandler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void disagreeingClosesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent protocol = Shadows.shadowOf(splash).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(splash).receiveResult(protocol, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
        assertFalse(TMSharedPUtil.getTMAgreeAgreement(splash));
    }

    @Test
    public void lifeHandlerRestartsFromSplashOnlyAfterTheRefreshTimeInTheBackground() throws Exception {
        TMConstant.APP_REFRESH_TIME = 500;
        // Setting up an activity and then stopping it leaves the app in the background; a new
        // activity created right away, well within 500 ms, must not be redirected.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        assertNull(Shadows.shadowOf(page.get()).getNextStartedActivity());

        page.pause().stop();
        // 600 ms in the background is more than the 500 ms refresh time, so the next activity
        // created must start SplashActivity.
        Thread.sleep(600);
        page = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(SplashActivity.class.getName(),
                Shadows.shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());

        // With a refresh time of 0 the same 600 ms wait must not restart, so zero turns the
        // restart off rather than making every return restart.
        TMConstant.APP_REFRESH_TIME = 0;
        page.pause().stop();
        Thread.sleep(600);
        page = Robolectric.buildActivity(Activity.class).setup();
        assertNull(Shadows.shadowOf(page.get()).getNextStartedActivity());
    }
}
