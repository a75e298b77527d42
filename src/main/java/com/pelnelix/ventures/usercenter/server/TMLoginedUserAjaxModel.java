package com.pelnelix.ventures.usercenter.server;

import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.usercenter.server.bean.BaseModel;
import com.pelnelix.ventures.usercenter.server.bean.OtherMemberInfoBean;
import com.pelnelix.ventures.usercenter.server.bean.PersonalHomePageConfigBean;
import com.pelnelix.ventures.usercenter.server.bean.UserAddressList;
import com.pelnelix.ventures.usercenter.server.callback.RxUCCommonCallback;

import java.io.File;

/**
 * Requests that are documented for use after the user has logged in. Most methods take a single
 * params string whose fields are listed in each method's doc, and callers must build that string
 * in the expected shape. Most results are delivered raw through RxStringCallback, so callers parse
 * them. getOtherMemberInfo, getPersonalHomePageConfig, focusOn and focusOff differ: they take
 * RxUCCommonCallback and get a BaseModel already parsed with Gson. Identifiers are not typed
 * consistently. mid and focusShareId are strings, while userId, appId and orgId are ints in some
 * methods. Yet orgId travels inside the params string for getUploadConfig and clearHistory, so
 * check each signature before passing an id. addAddress and editAddress take a
 * UserAddressList.UserAddressBean rather than a string. For editAddress the bean carries the same
 * fields as for adding plus the id. uploadFile takes a File.
 */
public interface TMLoginedUserAjaxModel {

    /**
     * 获取个人新的信息，可以获取多形态的用户类型信息
     *
     * @param identityCode
     * @param callback
     */
    void getMemberInfoNew(String identityCode, RxStringCallback callback);


    /**
     * 绑定手机号
     *
     * @param mobile   手机号
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void bindMobile(String mobile, RxStringCallback callback);


    /**
     * 修改手机号
     *
     * @param params   短信验证码:code,手机号:mobile(新手机号码)
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void changeMobile(String params, RxStringCallback callback);


    /**
     * 获取上传配置
     *
     * @param params   orgId (数据服务的ID,为多个站点共用一个会员服务的站点传该参数)
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void getUploadConfig(String params, RxStringCallback callback);


    /**
     * 获取会员收藏和足记内容
     *
     * @param params   (是否分类:type,无参填0),(传1按类型:starType,无参填1,传0按时间:starType,无参填2)
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void getStarAndFoot(String params, RxStringCallback callback);

    /**
     * 获取会员足迹
     *
     * @param page  请求的页数
     * @param mid   稿件id
     * @param size  每页的数据个数
     * @param appId appId
     * @param orgId orgId
     */
    void getFootprintList(int page, String mid, int size, int appId, int orgId, RxStringCallback callback);


    /**
     * 获取收藏列表
     *
     * @param page     请求的页数
     * @param mid      稿件ID
     * @param size     每页数据的数量
     * @param appId    appId
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void getStarList(int page, String mid, int size, int appId, RxStringCallback callback);

    /**
     * 批量取消收藏
     *
     * @param params   (批量取消收藏)IDs:501|502
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void deleteStarList(String params, RxStringCallback callback);


    /**
     * 保存地址
     *
     * @param params   省:province,市:city,区:district,详细地址:detailAddress,邮编:postCode,联系人:userName,手机号码:mobilePhone
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void addAddress(UserAddressList.UserAddressBean params, RxStringCallback callback);


    /**
     * 提交位置信息
     *
     * @param params
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void addLocationInfo(String params, RxStringCallback callback);


    /**
     * 修改地址
     *
     * @param params   调用保存地址的参数，另外加上ID:id
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void editAddress(UserAddressList.UserAddressBean params, RxStringCallback callback);


    /**
     * 获取地址列表
     *
     * @param page     当前页
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void getAddressList(int page, RxStringCallback callback);


    /**
     * 删除地址
     *
     * @param params   地址ID:userAddressId(后台规定字段)
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void deleteAddress(String params, RxStringCallback callback);


    /**
     * 获取省市县区域列表
     *
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void getRegionList(RxStringCallback callback);


    /**
     * 获取内容提醒列表
     *
     * @param page     当前页码
     * @param pageSize 数据数量
     * @param type     文章类型
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void getRemindList(int page, int pageSize, int type, RxStringCallback callback);

    /**
     * 阅读标记
     *
     * @param params   paramsel:arr[ID]
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void markReadingStatus(String params, RxStringCallback callback);

    /**
     * 内容提醒已读
     *
     * @param params
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void remindReading(String params, RxStringCallback callback);

    /**
     * 清除历史
     *
     * @param param    orgId(后台所需的字段）
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void clearHistory(String param, RxStringCallback callback);
    /**
     * 删除历史
     *
     * @param param
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void deleteHistory(String param, RxStringCallback callback);

    /**
     * 提交用户的设备的信息
     *
     * @param params   设备的ID
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void setRemindMessage(String params, RxStringCallback callback);


    /**
     * 获取推送内容列表
     *
     * @param page     当前页
     * @param pageSize 分页数量
     * @param orgId    站点id
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void getNoticeList(int page, int pageSize, int orgId, RxStringCallback callback);


    /**
     * 设置推送已读
     *
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void setNoticeRead(RxStringCallback callback);


    /**
     * 批量设置已读推送消息
     *
     * @param params   params:ids的json数组
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void setMessageRead(String params, RxStringCallback callback);

    /**
     * 获取隐私协议文章
     *
     * @param callback
     */
    void getPrivacyArticle(RxStringCallback callback);

    /**
     * 获取关于我们文章
     *
     * @param callback
     */
    void getAboutUsArticle(RxStringCallback callback);


    /**
     * 用户意见反馈
     *
     * @param params   反馈意见
     * @param callback 当用户登录之后可以进行制定的请求的回调接口
     */
    void addOpinionInfo(String params, RxStringCallback callback);


    /**
     * 获取所有类型未读信息
     *
     * @param callback
     */
    void getAllMessageCount(RxStringCallback callback);

    /**
     * 获取未读信息总数
     *
     * @param flags
     * @param callback
     */
    void getMessageCount(int flags,RxStringCallback callback);

    /**
     * 获取系统消息
     *
     * @param page     当前页
     * @param pageSize 每页数据的数量
     * @param callback
     */
    void messageList(int page, int pageSize, RxStringCallback callback);


    /**
     * 身份证认证
     *
     * @param params
     * @param callback
     */
    void putAuth(String params, String fileCode, String idCardNum, String pic1, RxStringCallback callback);

    /**
     * 上传文件
     *
     * @param file
     * @param callback
     */
    void uploadFile(File file, RxStringCallback callback);

    /**
     * 获取资格审查状态
     * @param callback
     */
    void getMemberCheck(RxStringCallback callback);

    /**
     * 是否需要资格审查
     * @param callback
     */
    void isNeedMemberCheck(RxStringCallback callback);

    /**
     * 更新资格审查信息
     * @param params
     * @param callback
     */
    void updateMemberCheckStatus(String params, RxStringCallback callback);

    /**
     * 获取消息提醒设置
     * @param callback
     */
    void getMessageStyle(RxStringCallback callback);


    /**
     * 修改自己的消息提醒设置
     *
     * @param styleCodes
     * @param callback
     */
    void setMessageStyle(String styleCodes, RxStringCallback callback);


    /**
     * 修改用户密码
     *
     * @param pwd
     * @param callback
     */
    void updatePassword(String pwd, RxStringCallback callback);


    /**
     * 取消绑定第三方信息
     *
     * @param params
     * @param callback
     */
    void cancelBindInfo(String params, RxStringCallback callback);


    /**
     * memberInfo is a String, not a bean object. Callers must turn the
     * member info into a string before passing it.
     */
    void bindOtherLoginInfo(String memberInfo, RxStringCallback callback);


    /**
     * The invite data is passed as a single params string. Its fields are not specified in this
     * interface.
     */
    void addInvite(String params, RxStringCallback callback);

    /**
     * 获取推广人列表
     *
     * @param callback
     */
    void getMyInviteInfo(RxStringCallback callback);


    /**
     * 获取其他会员信息
     *
     * @param userId
     * @param callback
     */
    void getOtherMemberInfo(int userId, RxUCCommonCallback<BaseModel<OtherMemberInfoBean>> callback);


    /**
     * 积分签到
     *
     * @param params
     * @param callback
     */
    void memberPointSign(String params, RxStringCallback callback);


    /**
     * 获取积分签到信息
     *
     * @param params
     * @param callback
     */
    void getMemberPointSign(String params, RxStringCallback callback);

    /**
     * 获取个人主页配置
     * @param callback
     */
    void getPersonalHomePageConfig(RxUCCommonCallback<BaseModel<PersonalHomePageConfigBean>> callback);

    /**
     * 关注
     * @param focusShareId
     * @param callback
     */
    void focusOn(String focusShareId, RxUCCommonCallback<BaseModel<Object>> callback);
    /**
     * 取消关注
     * @param focusShareId
     * @param callback
     */
    void focusOff(String focusShareId, RxUCCommonCallback<BaseModel<Object>> callback);
}
