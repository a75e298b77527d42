/*
 * Runs the app headless under Robolectric from a plain main method: JUnit runs the single test,
 * whose failures are printed and decide the exit status. The test starts the server, launches the
 * splash screen and opens the protocol screen it asks for. It clicks agree in that screen's dialog
 * and feeds the result back to the splash screen. It then opens every further activity the splash
 * screen starts, lets each settle while pumping the main looper and started services, and prints
 * the visible texts; on the main navigation screen it also clicks and prints each tab.
 */
package com.jalterio.api.ysbyeb;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.navigation.MainNavigationActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * The start command: starts the stub server, then the app under Robolectric (TMApp and its
 * launcher SplashActivity), agrees to the user protocol as a user would, follows the screens and
 * services the app starts and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // Set before JUnit starts, so the Robolectric runner reads it when it builds its
        // environment.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exit status 0 when the test passed and 1 otherwise, so a script can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // The splash screen asks for the protocol screen with startActivityForResult; Robolectric
        // only records that request, so the test opens the screen itself.
        Intent protocol = Shadows.shadowOf(splash).getNextStartedActivityForResult().intent;
        Activity protocolScreen = open(protocol);
        print(protocolScreen);
        ShadowDialog.getLatestDialog().findViewById(com.pelnelix.ventures.usercenter.R.id.agree_tv).performClick();
        // Robolectric does not pass results between activities on its own, so the protocol
        // screen's result code is delivered to the splash screen here.
        Shadows.shadowOf(splash).receiveResult(protocol, Shadows.shadowOf(protocolScreen).getResultCode(), null);
        settle(2000);
        Intent next;
        // Each started activity is taken once from the queue, and a repeat of the protocol intent
        // is skipped; the loop ends when the splash screen has started nothing more.
        while ((next = Shadows.shadowOf(splash).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && !next.getComponent().equals(protocol.getComponent())) {
                Activity screen = open(next);
                settle(2000);
                print(screen);
                if (screen instanceof MainNavigationActivity) {
                    tabs((MainNavigationActivity) screen);
                }
            }
        }
    }

    /** Opens each tab of the main screen, as a user would, and prints its page. */
    private static void tabs(MainNavigationActivity main) throws Exception {
        ViewGroup bottom = main.findViewById(com.pelnelix.ventures.navigation.R.id.main_bottom_ll);
        for (int i = 0; i < bottom.getChildCount(); i++) {
            bottom.getChildAt(i).performClick();
            settle(1500);
            // Each bottom child must be a TextView, or this cast throws.
            System.out.println("== tab " + ((TextView) bottom.getChildAt(i)).getText() + ": "
                    + main.getCurrentPage().getClass().getName());
            print(main.getCurrentPage().requireView(), "  ");
        }
    }

    /** Runs the main looper and the services the app starts, for about the given time. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Robolectric records startService calls without running them, so each recorded
            // service is created and given one start command here.
            Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                // startCommand(0, 1) passes no flags and start id 1.
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The loop polls about every 20 ms until the time is up, so settling always takes the
            // full time given.
            Thread.sleep(20);
        }
    }

    public static Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the screen is laid out
        // before it is printed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(Activity screen) {
        // Idles first so that posted work shows in the printed views.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            print(dialog.getWindow().getDecorView(), "    ");
        }
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only texts with content are printed, all at the same indent whatever their nesting.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
