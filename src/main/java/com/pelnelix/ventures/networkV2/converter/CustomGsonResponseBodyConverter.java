/*
 * Retrofit response converter that first checks the JSON body as a TMBaseObjectModel envelope and
 * only then decodes it into the target type with the supplied Gson adapter. The body is read once
 * into a string, because a ResponseBody can be consumed only once, and the same text is wrapped
 * again as a reader for the second parse. Every failure, including a missing envelope or missing
 * data, surfaces as an ApiException with the FAIL code, and the body is closed on every path.
 */
package com.pelnelix.ventures.networkV2.converter;

import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.pelnelix.ventures.networkV2.exception.ApiError;
import com.pelnelix.ventures.networkV2.exception.ApiException;
import com.pelnelix.ventures.networkV2.model.TMBaseObjectModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final Charset UTF_8 = StandardCharsets.UTF_8;

    private final Gson mGson;

    private final TypeAdapter<T> adapter;

    public CustomGsonResponseBodyConverter(Gson mGson, TypeAdapter<T> adapter) {
        this.mGson = mGson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        String responseBody = value.string();

        try {
            TMBaseObjectModel envelope = mGson.fromJson(responseBody,
                    TMBaseObjectModel.class);

            // A null envelope, for example from an empty body, counts as a parse failure, and so
            // does an envelope whose data is null; the adapter never runs in either case.
            if (envelope == null) {
                throw new ApiException(ApiError.FAIL.getCode(), "数据解析失败");
            } else {
                if (envelope.getData() == null) {
                    throw new ApiException(ApiError.FAIL.getCode(), "数据解析失败");
                }
            }

            MediaType mediaType = value.contentType();
            // The charset comes from the Content-Type header and falls back to UTF-8 when the
            // header is absent or names no charset. The string is encoded and then decoded with
            // that same charset.
            Charset charset = mediaType != null ? mediaType.charset(UTF_8) : UTF_8;
            InputStream inputStream = new ByteArrayInputStream(responseBody.getBytes(charset));
            Reader reader = new InputStreamReader(inputStream, charset);
            JsonReader jsonReader = mGson.newJsonReader(reader);
            return adapter.read(jsonReader);

        } catch (Exception e) {
            Log.e("GsonConverter", "convert: ", e);

            // An ApiException thrown above is rethrown unchanged, so its code and message survive.
            // Anything else, such as a JSON syntax error, is replaced by a generic FAIL
            // ApiException.
            if (e instanceof ApiException) {
                throw e;
            }
            throw new ApiException(ApiError.FAIL.getCode(), "数据解析失败");
        } finally {
            // Closing in finally releases the body whether decoding succeeded or failed.
            value.close();
        }

    }

}
