/*
 * Checks the intent that ActivityPopupWebActivity.start builds: run, then recreated as after a
 * rotation, the activity must show one web fragment under a titled header. The fragment must load
 * the relative path against TMServerConfig.BASE_URL, and the back button must finish the activity.
 */
package com.pelnelix.ventures.activity.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnelix.ventures.activity.popup.ui.ActivityPopupWebActivity;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.config.TMServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityPopupWebActivityTest {

    @Test
    public void showsTheTitleAndLoadsTheRelativeUrlFromTheServerAndBackCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityPopupWebActivity.start(host, "/h5/task.html", "任务");
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        ActivityController<ActivityPopupWebActivity> controller = Robolectric.buildActivity(ActivityPopupWebActivity.class, intent).setup();
        ActivityPopupWebActivity page = controller.recreate().get(); // as after a rotation
        // Recreation must reuse the restored fragment rather than add a second, so exactly one
        // remains.
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());

        assertEquals("任务", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        // The header is painted with a plain ColorDrawable of #D81E06; any other drawable type
        // would fail the cast.
        assertEquals(Color.parseColor("#D81E06"), ((ColorDrawable) page.findViewById(R.id.base_header_rl).getBackground()).getColor());
        TMWebFragment web = (TMWebFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_web);
        WebView webView = web.getWebView();
        // The relative path is appended to BASE_URL as it stands, giving the base followed by
        // /h5/task.html.
        assertEquals(TMServerConfig.BASE_URL + "/h5/task.html", Shadows.shadowOf(webView).getLastLoadedUrl());

        page.findViewById(R.id.back_rl).performClick();
        assertTrue(page.isFinishing());
    }
}
