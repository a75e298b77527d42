/*
 * Holds the await helper that other tests use to wait for main-thread results, and checks one
 * request end to end. ActivityApiModel.getHaveTask goes to the stub server, and the callback sees
 * start, the response and complete in that order. The last request the server recorded must carry
 * a sign header.
 */
package com.pelnelix.ventures.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.pelnelix.ventures.activity.popup.api.ActivityApiModel;
import com.pelnelix.ventures.api.callback.RxStringCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TMApiManagerTest {

    /** Runs the main looper until done holds (results are delivered on the main thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling plus a 10 ms sleep, about five seconds; each round idles
        // first so posted callbacks run before the condition is checked again.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final check after the loop fails with timed out if the condition never held.
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void haveTaskGoesThroughTheApiManagerAndCarriesTheSignHeaders() throws Exception {
        StubServer server = StubServer.start();
        List<String> events = new ArrayList<>();
        ActivityApiModel.getInstance(RuntimeEnvironment.getApplication()).getHaveTask("{\"member_id\":\"1\"}", new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                events.add("start " + tag);
            }

            @Override
            public void onNext(Object tag, String response) {
                events.add(response);
            }

            @Override
            public void onComplete(Object tag) {
                events.add("complete");
            }
        });
        await(() -> events.contains("complete"));
        // onStart receives the request path as its tag.
        assertEquals("start /tenma01yyzj_rgzro/Task/getHaveTask", events.get(0));
        assertTrue(events.get(1), events.get(1).contains("\"have_task\":1"));
        // The most recently received request is taken as this call's.
        StubServer.Request request = server.received.get(server.received.size() - 1);
        assertEquals("/tenma01yyzj_rgzro/Task/getHaveTask", request.path);
        assertNotNull(request.headers.get("sign"));
    }
}
