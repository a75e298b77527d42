/*
 * Callback wrapper for the points edit request. The JSON params are sent as their string form, and
 * both outcomes end in onResponse, with null on failure.
 */
package org.quavetor.app.receiver

import com.google.gson.JsonObject
import org.quavetor.app.network.CommApi
import org.quavetor.lib.network.request

/** Told the reply of a request (null when it failed). */
interface DataResponse<T> {
    fun onResponse(response: T?)
}

/** The user's points. */
object PointApi {
    fun editPoints(headers: HashMap<String, Any>, params: JsonObject, response: DataResponse<Any>) {
        CommApi.editPoint(headers, params.toString()).request({ response.onResponse(it) }, { response.onResponse(null) })
    }
}
