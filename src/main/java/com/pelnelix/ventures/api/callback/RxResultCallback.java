/*
 * Parses the body twice: once as a JsonObject to capture code and msg, then into T, which is read
 * from the subclass's generic type argument. onNext passes on the code and msg saved during
 * parsing, so onHandleResponse must run before onNext for each response.
 */
package com.pelnelix.ventures.api.callback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * 返回体按子类的泛型T解析；onNext另给出返回的code和msg
 */
public abstract class RxResultCallback<T> extends ResponseCallback<T, ResponseBody> {
    /**
     * Set in onHandleResponse and read back in onNext for the same response.
     */
    private int code;
    private String msg;

    @Override
    public T onHandleResponse(ResponseBody response) throws Exception {
        String json = response.string();
        Gson gson = new Gson();
        JsonObject object = gson.fromJson(json, JsonObject.class);
        // A missing code reads as 0, and a missing or JSON-null msg reads as an empty string.
        code = object.has("code") ? object.get("code").getAsInt() : 0;
        msg = object.has("msg") && !object.get("msg").isJsonNull() ? object.get("msg").getAsString() : "";
        // T is read from the direct superclass, so the subclass must name it concretely, e.g. new
        // RxResultCallback<TMUser>(){}; a raw or type-variable subclass gives no usable Type here.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return gson.fromJson(json, type);
    }

    @Override
    public void onNext(Object tag, Call call, T response) {
        onNext(tag, code, msg, response);
    }

    public abstract void onNext(Object tag, int code, String msg, T response);
}
