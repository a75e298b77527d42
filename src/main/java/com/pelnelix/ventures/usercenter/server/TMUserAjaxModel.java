package com.pelnelix.ventures.usercenter.server;

import com.pelnelix.ventures.api.callback.RxStringCallback;

/**
 * Requests declared separately from TMLoginedUserAjaxModel, covering SMS codes, third-party login,
 * configs, popups and update checks. Results come back as raw strings through RxStringCallback.
 */
public interface TMUserAjaxModel {


    /**
     * 发送短信验证码v2
     *
     * @param params   mobile数字字母下划线
     * @param callback
     */
    void sendMsgV2(String params, RxStringCallback callback);


    /**
     * 第三方登录
     *
     * @param params
     * @param callback
     */
    void thirdLogin(String params, RxStringCallback callback);


    /**
     * 第三方登录，不请求手机号
     *
     * @param params
     * @param callback
     */
    void thirdLoginNotRequestPhone(String params, RxStringCallback callback);

    /**
     * 获取背景
     *
     * @param callback
     */
    void getBackground(RxStringCallback callback);

    /**
     * 获取会员首页数据
     *
     * @param callback   返回首页的数据
     */
    void getMemberPageOne(RxStringCallback callback);


    /**
     * 获取弹窗列表
     *
     * @param position
     * @param callback
     */
    void getPopupList(String position, RxStringCallback callback);

    /**
     * Overload of getPopupList that also passes a unitId alongside the position.
     */
    void getPopupList(String position, String unitId, RxStringCallback callback);

    /**
     * banner图
     *
     * @param callback
     */
    void getAdvList(RxStringCallback callback);

    /**
     * 获取站点邀请码
     *
     * @param unitId
     * @param callback
     */
    void getUnitInviteCode(String unitId, RxStringCallback callback);

    /**
     * 获取邀请码配置信息
     *
     * @param callback
     */
    void getInviteConfigs(RxStringCallback callback);

    /**
     * 获取配置信息
     *
     * @param typeCode
     * @param callback
     */
    void getConfigs(String typeCode, RxStringCallback callback);

    /**
     * The appId is passed as a String here, unlike the int appId used in the logged-in model.
     */
    void addDownload(String appId, RxStringCallback callback);


    /**
     * 检查客户端版本信息
     *
     * @param versionCode
     * @param platform
     * @param callback
     */
    void checkUpdateClient(String versionCode, String platform, RxStringCallback callback);

    /**
     * 获取用户协议文章
     *
     * @param callback
     */
    void getReliefArticle(RxStringCallback callback);

    /**
     * 获取所有的配置信息
     *
     * @param callback
     */
    void getConfigs(RxStringCallback callback);
}
