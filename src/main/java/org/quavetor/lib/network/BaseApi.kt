/*
 * Builds one Retrofit service per BaseApi subclass, typed by that subclass's generic argument, on
 * first use of mService. An interceptor adds the current user token header to every request. Every
 * response body passes through one converter that unwraps the server's envelope: a non-200 code
 * becomes an ApiException carrying code and message, otherwise data is parsed by Gson into the
 * declared type. Request bodies are still serialized by the plain Gson converter.
 */
package org.quavetor.lib.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.pelnelix.ventures.config.TMServerConfig
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.quavetor.app.context.UserManager
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** A reply whose code is not 200. */
class ApiException(val code: Int, message: String?) : RuntimeException(message)

/**
 * The service S of the app server (TMServerConfig.BASE_URL). Each call sends the user's token, and
 * its reply {"code","msg","data"} comes back as its data, or as an ApiException.
 */
abstract class BaseApi<S> {

    @Suppress("UNCHECKED_CAST")
    val mService: S by lazy {
        // Reads S from the direct superclass, so a subclass must extend BaseApi<SomeService>
        // directly; a deeper subclass, or a type variable as the argument, fails this cast.
        val service = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<S>
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("token", UserManager.getToken()).build())
        }.build()
        // Trimming and adding one slash leaves a base url ending in exactly one slash, as Retrofit
        // requires, whether it ended in none or several.
        Retrofit.Builder().baseUrl(TMServerConfig.BASE_URL.trimEnd('/') + "/").client(client)
            .addConverterFactory(EnvelopeConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(service)
    }

    private object EnvelopeConverterFactory : Converter.Factory() {
        private val gson = GsonConverterFactory.create()

        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit) =
            Converter<ResponseBody, Any> { body ->
                val reply = JsonParser.parseString(body.string()).asJsonObject
                // A reply with no code counts as success.
                val code = reply.get("code")?.asInt ?: 200
                val msg = reply.get("msg")?.takeIf { !it.isJsonNull }?.asString
                if (code != 200) throw ApiException(code, msg)
                val data: JsonElement? = reply.get("data")?.takeIf { !it.isJsonNull }
                when {
                    data != null -> Gson().fromJson<Any>(data, type)
                    // Without data, a call declared to return Any still succeeds with the message
                    // or an empty string; for example {"code":200,"msg":"ok"} yields "ok". Any
                    // other declared type fails.
                    type == Any::class.java -> msg ?: ""
                    else -> throw ApiException(code, msg ?: "no data")
                }
            }

        override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>,
                                          methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? =
            gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }
}
