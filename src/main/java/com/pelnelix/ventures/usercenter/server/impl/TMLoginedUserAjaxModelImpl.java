/*
 * Sends the member-centre requests that need a logged-in member. A process-wide instance builds
 * one TMApiManager whose interceptor stamps the stored login token onto every request. Each public
 * method turns its arguments into a TMLoginedUserAjaxService call and passes the resulting
 * Observable, a path label and the caller's callback to the shared call helper. Endpoints that
 * take a single params form field go through post, which uses the service's generic path route.
 * The instance keeps only an application Context, refreshed by every getInstance, and reads the
 * token through it at send time, so a login or logout after creation takes effect without
 * rebuilding the client.
 */
package com.pelnelix.ventures.usercenter.server.impl;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.ResponseCallback;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.server.TMLoginedUserAjaxModel;
import com.pelnelix.ventures.usercenter.server.bean.BaseModel;
import com.pelnelix.ventures.usercenter.server.bean.OtherMemberInfoBean;
import com.pelnelix.ventures.usercenter.server.bean.PersonalHomePageConfigBean;
import com.pelnelix.ventures.usercenter.server.bean.UserAddressList;
import com.pelnelix.ventures.usercenter.server.callback.RxUCCommonCallback;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * TMLoginedUserAjaxModel的实现：每个请求的请求头"token"带上已登录会员的token
 */
public class TMLoginedUserAjaxModelImpl implements TMLoginedUserAjaxModel {

    /**
     * Written once under the class lock in getInstance; volatile, so a thread that sees it
     * non-null also sees the fully built manager and service.
     */
    private static volatile TMLoginedUserAjaxModelImpl instance;
    private final TMApiManager tmApiManager;
    /**
     * Retrofit proxy built from tmApiManager; every endpoint method here draws its Observable from
     * it.
     */
    private final TMLoginedUserAjaxService service;
    /** 读取token用，每次getInstance时更新 */
    private volatile Context appContext;

    private TMLoginedUserAjaxModelImpl(Context context) {
        // The application Context is kept instead of the caller's, so the singleton does not keep
        // the caller's Activity alive.
        appContext = context.getApplicationContext();
        tmApiManager = new TMApiManager.Builder(appContext)
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor())
                .addInterceptor(chain -> {
                    // The token is read on every request rather than captured when the client is
                    // built, so the header follows whatever login is stored at send time.
                    String token = TMSharedPUtil.getTMToken(appContext);
                    // With no stored token the request goes out unchanged; otherwise header()
                    // replaces any existing token header, so the value is sent once.
                    return chain.proceed(token == null ? chain.request()
                            : chain.request().newBuilder().header("token", token).build());
                })
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .addCache(false)
                .build();
        // Created after build so the proxy uses the fully configured manager with the token
        // interceptor in place.
        service = tmApiManager.create(TMLoginedUserAjaxService.class);
    }

    /**
     * Double-checked locking creates the instance once and later calls reuse it, yet the Context
     * from every call, not only the first, is used for token reads from then on.
     */
    public static TMLoginedUserAjaxModelImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (TMLoginedUserAjaxModelImpl.class) {
                if (instance == null) {
                    instance = new TMLoginedUserAjaxModelImpl(context);
                }
            }
        }
        // Runs on every call, including the first, so the interceptor reads through whichever
        // application Context was passed last.
        instance.appContext = context.getApplicationContext();
        return instance;
    }

    /**
     * Generic over the callback's types, so string callbacks and typed RxUCCommonCallback replies
     * share one send path. api is only the label handed to RxSubscriber along with the callback.
     */
    private <T, E> void call(Observable<ResponseBody> observable, String api, ResponseCallback<T, E> callback) {
        tmApiManager.call(observable, new RxSubscriber<>(api, callback));
    }

    /** 只带一个params字段的提交 */
    private void post(String path, String params, RxStringCallback callback) {
        // path has no leading slash because it follows the service's route prefix; the label gets
        // one added, so Member/changeMobile is labelled /Member/changeMobile, the same form the
        // direct call sites use.
        call(service.post(path, params), "/" + path, callback);
    }

    @Override
    public void getMemberInfoNew(String identityCode, RxStringCallback callback) {
        call(service.getMemberInfoNew(identityCode), "/Member/getMemberInfoNew", callback);
    }

    @Override
    public void bindMobile(String mobile, RxStringCallback callback) {
        call(service.bindMobile(mobile), "/Member/bindMobile", callback);
    }

    @Override
    public void changeMobile(String params, RxStringCallback callback) {
        post("Member/changeMobile", params, callback);
    }

    @Override
    public void getUploadConfig(String params, RxStringCallback callback) {
        call(service.getUploadConfig(params), "/Upload/getUploadConfig", callback);
    }

    @Override
    public void getStarAndFoot(String params, RxStringCallback callback) {
        call(service.getStarAndFoot(params), "/Star/getStarAndFoot", callback);
    }

    @Override
    public void getFootprintList(int page, String mid, int size, int appId, int orgId, RxStringCallback callback) {
        // Footprint and star lists both take page, mid, size and appId; only footprints also send
        // orgId.
        call(service.getFootprintList(page, mid, size, appId, orgId), "/Star/getFootprintList", callback);
    }

    @Override
    public void getStarList(int page, String mid, int size, int appId, RxStringCallback callback) {
        call(service.getStarList(page, mid, size, appId), "/Star/getStarList", callback);
    }

    @Override
    public void deleteStarList(String params, RxStringCallback callback) {
        post("Star/deleteStarList", params, callback);
    }

    @Override
    public void addAddress(UserAddressList.UserAddressBean params, RxStringCallback callback) {
        // GsonUtil.gson turns the whole address bean into one JSON string that travels as the
        // params field, so the server gets the bean's JSON form rather than separate form fields.
        post("Address/addAddress", GsonUtil.gson.toJson(params), callback);
    }

    @Override
    public void addLocationInfo(String params, RxStringCallback callback) {
        post("Member/addLocationInfo", params, callback);
    }

    @Override
    public void editAddress(UserAddressList.UserAddressBean params, RxStringCallback callback) {
        // Same JSON-in-params encoding as addAddress, sent to the edit route.
        post("Address/editAddress", GsonUtil.gson.toJson(params), callback);
    }

    @Override
    public void getAddressList(int page, RxStringCallback callback) {
        call(service.getAddressList(page), "/Address/getAddressList", callback);
    }

    @Override
    public void deleteAddress(String params, RxStringCallback callback) {
        post("Address/deleteAddress", params, callback);
    }

    @Override
    public void getRegionList(RxStringCallback callback) {
        call(service.getRegionList(), "/Address/getRegionList", callback);
    }

    @Override
    public void getRemindList(int page, int pageSize, int type, RxStringCallback callback) {
        call(service.getRemindList(page, pageSize, type), "/Remind/getRemindList", callback);
    }

    @Override
    public void markReadingStatus(String params, RxStringCallback callback) {
        post("Remind/markReadingStatus", params, callback);
    }

    @Override
    public void remindReading(String params, RxStringCallback callback) {
        post("Remind/remindReading", params, callback);
    }

    @Override
    public void clearHistory(String param, RxStringCallback callback) {
        post("History/clearHistory", param, callback);
    }

    @Override
    public void deleteHistory(String param, RxStringCallback callback) {
        post("History/deleteHistory", param, callback);
    }

    @Override
    public void setRemindMessage(String params, RxStringCallback callback) {
        post("Member/setRemindMessage", params, callback);
    }

    @Override
    public void getNoticeList(int page, int pageSize, int orgId, RxStringCallback callback) {
        call(service.getNoticeList(page, pageSize, orgId), "/Notice/getNoticeList", callback);
    }

    @Override
    public void setNoticeRead(RxStringCallback callback) {
        // No argument is needed, so the form goes out with an empty params field.
        post("Notice/setNoticeRead", "", callback);
    }

    @Override
    public void setMessageRead(String params, RxStringCallback callback) {
        post("Message/setMessageRead", params, callback);
    }

    @Override
    public void getPrivacyArticle(RxStringCallback callback) {
        // The privacy and about-us pages share the getArticle route and differ only in the type
        // query value.
        call(service.getArticle("privacy"), "/Article/getArticle", callback);
    }

    @Override
    public void getAboutUsArticle(RxStringCallback callback) {
        call(service.getArticle("about"), "/Article/getArticle", callback);
    }

    @Override
    public void addOpinionInfo(String params, RxStringCallback callback) {
        post("Opinion/addOpinionInfo", params, callback);
    }

    @Override
    public void getAllMessageCount(RxStringCallback callback) {
        call(service.getAllMessageCount(), "/Message/getAllMessageCount", callback);
    }

    @Override
    public void getMessageCount(int flags, RxStringCallback callback) {
        call(service.getMessageCount(flags), "/Message/getMessageCount", callback);
    }

    @Override
    public void messageList(int page, int pageSize, RxStringCallback callback) {
        call(service.messageList(page, pageSize), "/Message/messageList", callback);
    }

    @Override
    public void putAuth(String params, String fileCode, String idCardNum, String pic1, RxStringCallback callback) {
        // Unlike post, this sends four named form fields in one request.
        call(service.putAuth(params, fileCode, idCardNum, pic1), "/Member/putAuth", callback);
    }

    @Override
    public void uploadFile(File file, RxStringCallback callback) {
        // Wraps the file as a multipart part named file, carrying its own name and a generic
        // binary media type. The contents are read only when the body is written, so an unreadable
        // file fails the request itself rather than this method call.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        call(service.uploadFile(part), "/Upload/uploadFile", callback);
    }

    @Override
    public void getMemberCheck(RxStringCallback callback) {
        call(service.getMemberCheck(), "/Member/getMemberCheck", callback);
    }

    @Override
    public void isNeedMemberCheck(RxStringCallback callback) {
        call(service.isNeedMemberCheck(), "/Member/isNeedMemberCheck", callback);
    }

    @Override
    public void updateMemberCheckStatus(String params, RxStringCallback callback) {
        post("Member/updateMemberCheckStatus", params, callback);
    }

    @Override
    public void getMessageStyle(RxStringCallback callback) {
        call(service.getMessageStyle(), "/Member/getMessageStyle", callback);
    }

    @Override
    public void setMessageStyle(String styleCodes, RxStringCallback callback) {
        post("Member/setMessageStyle", styleCodes, callback);
    }

    @Override
    public void updatePassword(String pwd, RxStringCallback callback) {
        post("Member/updatePassword", pwd, callback);
    }

    @Override
    public void cancelBindInfo(String params, RxStringCallback callback) {
        post("Member/cancelBindInfo", params, callback);
    }

    @Override
    public void bindOtherLoginInfo(String memberInfo, RxStringCallback callback) {
        post("Member/bindOtherLoginInfo", memberInfo, callback);
    }

    @Override
    public void addInvite(String params, RxStringCallback callback) {
        post("Invite/addInvite", params, callback);
    }

    @Override
    public void getMyInviteInfo(RxStringCallback callback) {
        call(service.getMyInviteInfo(), "/Invite/getMyInviteInfo", callback);
    }

    @Override
    public void getOtherMemberInfo(int userId, RxUCCommonCallback<BaseModel<OtherMemberInfoBean>> callback) {
        // The reply goes to a typed callback of BaseModel wrapping OtherMemberInfoBean instead of
        // a raw string.
        call(service.getOtherMemberInfo(userId), "/Member/getOtherMemberInfo", callback);
    }

    @Override
    public void memberPointSign(String params, RxStringCallback callback) {
        post("Point/memberPointSign", params, callback);
    }

    @Override
    public void getMemberPointSign(String params, RxStringCallback callback) {
        call(service.getMemberPointSign(params), "/Point/getMemberPointSign", callback);
    }

    @Override
    public void getPersonalHomePageConfig(RxUCCommonCallback<BaseModel<PersonalHomePageConfigBean>> callback) {
        call(service.getPersonalHomePageConfig(), "/Member/getPersonalHomePageConfig", callback);
    }

    @Override
    public void focusOn(String focusShareId, RxUCCommonCallback<BaseModel<Object>> callback) {
        // Calls service.post directly instead of the post helper, because that helper accepts only
        // RxStringCallback and this reply goes to a typed BaseModel callback.
        call(service.post("Member/focusOn", focusShareId), "/Member/focusOn", callback);
    }

    @Override
    public void focusOff(String focusShareId, RxUCCommonCallback<BaseModel<Object>> callback) {
        // Same generic route as focusOn with a different path; the focus share id is the params
        // value.
        call(service.post("Member/focusOff", focusShareId), "/Member/focusOff", callback);
    }
}
