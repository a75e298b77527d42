/*
 * Sends a reservation for a live and reports the outcome as a toast: a fixed reserved message on
 * success, the server's msg on failure.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.content.Context;

import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.api.Api;

/**
 * 直播预约
 */
public class LivePlayRequest {
    /**
     * Held until the reply arrives, because the success toast reads its string from this context.
     */
    private final Context context;

    public LivePlayRequest(Context context) {
        this.context = context;
    }

    public void liveReserva(String id) {
        Api api = Api.get(context);
        api.call(api.service.reserve(id), Object.class, new Api.Callback<Object>() {
            @Override
            public void onData(Object data) {
                ToastUtil.showToast(context.getString(R.string.biz_live_xm_reserved));
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }
}
