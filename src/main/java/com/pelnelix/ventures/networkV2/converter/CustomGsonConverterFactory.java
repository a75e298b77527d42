/*
 * Builds Retrofit converters from one shared Gson. Response bodies go through
 * CustomGsonResponseBodyConverter with a type adapter resolved for the target type. Request bodies
 * are handed to Retrofit's stock GsonConverterFactory built on the same Gson, so both directions
 * use the same serialization settings.
 */
package com.pelnelix.ventures.networkV2.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit的转换器：返回体由CustomGsonResponseBodyConverter检查后解析，请求体同GsonConverterFactory
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Uses a default Gson with no custom type adapters or naming policy.
     */
    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once per converter, from the declared return type of the
        // service method.
        return new CustomGsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // A new stock factory is made on each call, but it shares this Gson, so request encoding
        // matches response decoding.
        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
