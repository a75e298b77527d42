/*
 * Asks the server to raise one named counter of an item, ignoring the reply and any failure.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

import com.pelbelio.news.mobile.live_xm.api.Api;

/**
 * 计数加一(如 forward_num 转发数)
 */
public class IncVideoUtils {
    public static void incVideoScan(Context context, String id, String field) {
        Api api = Api.get(context);
        api.call(api.service.inc(id, field), Object.class, data -> {
        });
    }
}
