/*
 * Robolectric tests for the networkV2 layer: a Retrofit service built with the RxJava call adapter
 * and CustomGsonConverterFactory and read through BaseSubscriber, and ApiErrorHelper's mapping of
 * errors to toasts or dialogs. Requests go to the StubServer on the io scheduler and are observed
 * on the main thread, so results are awaited by polling. The toast helper compares toast counts to
 * tell whether a given error showed anything.
 */
package com.pelnelix.ventures.networkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.pelnelix.ventures.R;
import com.pelnelix.ventures.api.TMApiManagerTest;
import com.pelnelix.ventures.networkV2.converter.CustomGsonConverterFactory;
import com.pelnelix.ventures.networkV2.exception.ApiErrorHelper;
import com.pelnelix.ventures.networkV2.exception.ApiException;
import com.pelnelix.ventures.networkV2.model.TMBaseObjectModel;
import com.pelnelix.ventures.networkV2.subscriber.BaseSubscriber;
import com.pelnelix.ventures.widget.TMLoadingDialogV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkV2Test {

    /**
     * Minimal endpoints on the stub server; the converter decodes each answer into the
     * TMBaseObjectModel envelope.
     */
    interface Service {
        @GET("api/upload/getUploadConfig")
        Observable<TMBaseObjectModel> config();

        /**
         * Sends only a type part and no file; the test expects the answer to fail parsing.
         */
        @Multipart
        @POST("api/upload/fileUpload")
        Observable<TMBaseObjectModel> uploadWithoutFile(@Part("type") RequestBody type);
    }

    @Test
    public void envelopeIsDecodedUnderALoadingDialogAndOneWithoutDataBecomesAParseErrorToast() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Service service = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + StubServer.PORT + "/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create()).build().create(Service.class);
        // A one-element array lets the anonymous subscriber hand the model back to the test.
        Object[] got = new Object[1];
        service.config().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TMBaseObjectModel>(activity) {
                    @Override
                    public void onNext(TMBaseObjectModel model) {
                        super.onNext(model);
                        got[0] = model;
                    }
                });
        // BaseSubscriber shows its loading dialog as soon as it subscribes, before any answer, and
        // the dialog is gone after onNext.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof TMLoadingDialogV2 && loading.isShowing());
        TMApiManagerTest.await(() -> got[0] != null);
        assertEquals(200, ((TMBaseObjectModel) got[0]).getCode());
        // data decodes as a generic map here, so its bucket field is read by key.
        assertEquals("oss", ((Map<?, ?>) ((TMBaseObjectModel) got[0]).getData()).get("bucket"));
        assertFalse(loading.isShowing());

        service.uploadWithoutFile(RequestBody.create(MediaType.parse("text/plain"), "local"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TMBaseObjectModel>(activity, false));
        TMApiManagerTest.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.data_parsing_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorHelperShowsTheToastOrDialogEachErrorNames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiErrorHelper helper = new ApiErrorHelper(activity);
        // An empty body with no media type; for these HTTP errors only the status code is checked.
        ResponseBody empty = ResponseBody.create(null, "");
        // The mapping, worked through: 500 toasts service unavailable and 401 shows nothing. An
        // IOException toasts connection failure, an ApiException with another code toasts its own
        // message, and TOKEN_EXPIRE shows nothing.
        assertEquals(activity.getString(R.string.service_temporarily_unavailable),
                toast(helper, activity, new HttpException(Response.error(500, empty))));
        assertNull(toast(helper, activity, new HttpException(Response.error(401, empty))));
        assertEquals(activity.getString(R.string.connection_fail), toast(helper, activity, new IOException("reset")));
        assertEquals("余额不足以兑换", toast(helper, activity, new ApiException("0001", "余额不足以兑换")));
        assertNull(toast(helper, activity, new ApiException(ApiErrorHelper.TOKEN_EXPIRE, "expired")));
        // An IllegalStateException whose message is the parsing-failed text shows no toast, and
        // neither does a NullPointerException; any other IllegalStateException toasts its message.
        assertNull(toast(helper, activity, new IllegalStateException(activity.getString(R.string.data_parsing_failed))));
        assertNull(toast(helper, activity, new NullPointerException("x")));
        assertEquals("oops", toast(helper, activity, new IllegalStateException("oops")));

        // MONEY_NOT_ENOUGH shows no toast but an AlertDialog with the money_not_enough text.
        assertNull(toast(helper, activity, new ApiException(ApiErrorHelper.MONEY_NOT_ENOUGH, "no money")));
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals(activity.getString(R.string.money_not_enough), Shadows.shadowOf(tips).getMessage().toString());
    }

    /** The text of the toast that the error shows, or null when it shows none. */
    private static String toast(ApiErrorHelper helper, Activity activity, Throwable error) {
        // Counting toasts before and after keeps a toast from an earlier call from being read as
        // this error's; idling runs any toast posted to the main looper.
        int before = ShadowToast.shownToastCount();
        helper.handleCommonError(activity, error);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.shownToastCount() > before ? ShadowToast.getTextOfLatestToast() : null;
    }
}
