/*
 * Finds the device location on a worker thread, reports the resolved city to an optional callback
 * and posts the location details to the server for the stored member. uploadLocation keeps the
 * member id and network model in this singleton's state. It then either asks for location
 * permission or starts a thread that fills tmLocationInfo and posts message 1 to the handler. The
 * handler runs refreshLocation, which picks a city and calls handleNetUpload only when a city is
 * available. Set mCallBack before the result arrives; if it is never set, results are skipped, but
 * the upload still happens.
 */
package com.pelnelix.ventures.usercenter.utils

import android.Manifest
import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils

import androidx.core.app.ActivityCompat

import com.amap.api.location.AMapLocation
import com.google.gson.JsonObject
import com.pelnelix.ventures.api.callback.RxStringCallback
import com.pelnelix.ventures.bean.TMLocationInfo
import com.pelnelix.ventures.bean.utils.TMSharedPUtil
import com.pelnelix.ventures.log.TMLog
import com.pelnelix.ventures.tools.GsonUtil
import com.pelnelix.ventures.usercenter.server.TMLoginedUserAjaxModel
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl
import com.quavovik.permissionlib.TMPermission
import com.pelnelix.ventures.bean.utils.TMLocationUtils

object UploadLocationUtil {
    /**
     * Replaced on every uploadLocation call and again by the worker thread, so refreshLocation
     * always reads the latest result.
     */
    lateinit var tmLocationInfo: TMLocationInfo;
    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this
     * object, so refreshLocation runs on that thread.
     */
    private var locationHandler: LocationHandler = LocationHandler()
    lateinit var mCallBack: CallBack;
    private lateinit var mTMLoginedUserAjaxModel: TMLoginedUserAjaxModel
    private var mMemberId = 0

    fun uploadLocation(activity: Activity) {
        mMemberId = TMSharedPUtil.getTMUser(activity).member_id
        mTMLoginedUserAjaxModel = TMLoginedUserAjaxModelImpl.getInstance(activity)
        tmLocationInfo = TMLocationInfo()
        // Only coarse permission is checked. When it is missing, both permissions are requested
        // with code 1207 and no location is fetched in this call, so uploadLocation must be called
        // again after the user grants them.
        if (!TMPermission.getInstance().hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(
                activity, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), 1207
            )
        } else {
            val thread = object  : Thread() {
                override fun run() {
                    // Assigning before sending the message means the handler sees the new info
                    // when it handles message 1.
                    tmLocationInfo = TMLocationUtils.getLocation(activity);
                    val msg = Message();
                    msg.what = 1;
                    locationHandler.sendMessage(msg);
                }
            }

            thread.start();
        }
    }

    private fun refreshLocation() {
        // The auto-location city is used only when its error code is LOCATION_SUCCESS. Otherwise
        // defaultCity is the fallback. For example, a failed auto fix with a default city set
        // still reports that default city and uploads. If neither city is available, error is
        // called and nothing is uploaded.
        if (tmLocationInfo.isAutoLocation()) {
            // 自动定位的
            if (tmLocationInfo.errorCode == AMapLocation.LOCATION_SUCCESS) {
                // 定位成功
                if (::mCallBack.isInitialized)
                    mCallBack.success(tmLocationInfo.addressComponent.city);
                handleNetUpload(tmLocationInfo);
                return;
            }
        }
        if (!TextUtils.isEmpty(tmLocationInfo.defaultCity.city)) {
            if (::mCallBack.isInitialized)
                mCallBack.success(tmLocationInfo.defaultCity.city);
            handleNetUpload(tmLocationInfo);
        } else {
            //定位失败
            if (::mCallBack.isInitialized)
                mCallBack.error("定位失败");
        }

    }

    private class LocationHandler: Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                //处理定位结果
                refreshLocation()
            }
        }
    }

    private fun handleNetUpload(location: TMLocationInfo) {
        var jsonObject = JsonObject();
        jsonObject.addProperty("member_id", mMemberId);
        val addLoc = JsonObject()
        // Coordinates and AMap codes are added only when location is non-null, and empty strings
        // are left out of the payload.
        if (null != location.location) {
            addLoc.addProperty("longitude", location.location.longitude)
            addLoc.addProperty("latitude", location.location.latitude)
            val aMapLocation: AMapLocation = location.location as AMapLocation
            if (!TextUtils.isEmpty(aMapLocation.cityCode)) {
                addLoc.addProperty("citycode", aMapLocation.cityCode)
            }
            if (!TextUtils.isEmpty(aMapLocation.adCode)) {
                addLoc.addProperty("adcode", aMapLocation.adCode)
            }
            if (!TextUtils.isEmpty(aMapLocation.address)) {
                addLoc.addProperty("address", aMapLocation.address)
            }
        }
        if (null != location.addressComponent) {
            if (!TextUtils.isEmpty(location.addressComponent.province)) {
                addLoc.addProperty("province", location.addressComponent.province)
            }
            if (!TextUtils.isEmpty(location.addressComponent.city)) {
                addLoc.addProperty("city", location.addressComponent.city)
            }
            if (!TextUtils.isEmpty(location.addressComponent.district)) {
                addLoc.addProperty("district", location.addressComponent.district)
            }
        }
        // location_info is stored as a JSON string rather than a nested object, so the body looks
        // like {"member_id":5,"location_info":"{\"city\":...}"}.
        jsonObject.addProperty("location_info", GsonUtil.gson.toJson(addLoc))
        TMLog.d("handleNetUpload", "handleNetUpload: "+GsonUtil.gson.toJson(jsonObject))
        // The response is parsed as JSON and returns early when it has no code field. Cancellation
        // and errors reach no callback.
        mTMLoginedUserAjaxModel.addLocationInfo(jsonObject.toString(), object : RxStringCallback() {
            override fun onCancel(tag: Any, e: Throwable) {

            }
            override fun onNext(tag: Any?, response: String?) {
                TMLog.d(TAG, "onNext: " + response)
                val result: JsonObject = GsonUtil.gson.fromJson(response, JsonObject::class.java)

                if (!result.has("code")) {
                    return
                }
                val code: Int = result["code"].getAsInt()
            }
            override fun onError(tag: Any, e: Throwable) {
            }
        })
    }

    /**
     * The empty default bodies let implementers override only success or only error.
     */
    interface CallBack {
        public fun success(result: String) {}
        public fun error(msg: String) {}
    }
}
