/*
 * Reads an OkHttp ResponseBody as text, logs it, and parses it with Gson into T, using the
 * constructor's Type or else the subclass's type argument.
 */
package com.pelnelix.ventures.usercenter.server.callback;

import com.google.gson.Gson;
import com.pelnelix.ventures.api.callback.RxGenericsCallback;
import com.pelnelix.ventures.api.utils.LogWrapper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public abstract class RxUCCommonCallback<T> extends RxGenericsCallback<T, ResponseBody> {

    /**
     * When the no-argument constructor is used, this stays null until the first response and is
     * cached after that.
     */
    private Type type;

    public RxUCCommonCallback() {
    }

    public RxUCCommonCallback(Type type) {
        this.type = type;
    }

    @Override
    public T onHandleResponse(ResponseBody responseBody) throws Exception {
        if (null == type) {
            // 获取泛型类型
            Type genType = getClass().getGenericSuperclass();
            // Needs a subclass with a concrete type argument, such as new
            // RxUCCommonCallback<BaseModel<Object>>(){}; a raw subclass makes this cast throw.
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }
        String content = new String(responseBody.bytes());
        LogWrapper.d(TAG, content);
        return transform(content, null);
    }

    @Override
    public T transform(String json, Class clazz) throws ClassCastException {
        // The clazz argument is ignored.
        dataResponse = new Gson().fromJson(json, type);
        return dataResponse;
    }
}
