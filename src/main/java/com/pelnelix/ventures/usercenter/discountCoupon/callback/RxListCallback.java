/*
 * Parses responses whose data field is a JSON array into a list of the subclass's item type, then
 * passes the list to the two-argument onNext. The item type is found by reflection on the
 * subclass.
 */
package com.pelnelix.ventures.usercenter.discountCoupon.callback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.api.callback.ResponseCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * 返回的data列表按子类的泛型T逐项解析
 */
public abstract class RxListCallback<T> extends ResponseCallback<List<T>, ResponseBody> {

    @Override
    public List<T> onHandleResponse(ResponseBody response) throws Exception {
        JsonObject object = new Gson().fromJson(response.string(), JsonObject.class);
        // A body that is empty, or whose data is absent or not an array, gives an empty list
        // rather than an error.
        if (object == null || !object.has("data") || !object.get("data").isJsonArray()) {
            return new ArrayList<>();
        }
        // Reads T from the direct superclass, so the callback must be a direct subclass with a
        // concrete type, for example new RxListCallback<DiscountTitleBean>() {...}; a subclass
        // that is itself generic or indirect would fail this cast or index.
        Type item = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(object.get("data"), TypeToken.getParameterized(List.class, item).getType());
    }

    @Override
    public void onNext(Object tag, Call call, List<T> response) {
        onNext(tag, response);
    }

    public abstract void onNext(Object tag, List<T> list);
}
