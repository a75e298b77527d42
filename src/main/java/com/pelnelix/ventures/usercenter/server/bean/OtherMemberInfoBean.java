/*
 * Read-only holder for another member's public profile as parsed from a reply. Its field names
 * keep the server's snake_case keys so they map straight onto the JSON, and it arrives wrapped in
 * BaseModel from getOtherMemberInfo.
 */
package com.pelnelix.ventures.usercenter.server.bean;

/**
 * 其他会员的公开信息
 */
public class OtherMemberInfoBean {
    private int member_id;
    private String member_code;
    private String nickname;
    private String avatar;
    private String signature;
    private int fans;
    private int is_focus;

    public int getMember_id() {
        return member_id;
    }

    public String getMember_code() {
        return member_code;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public int getFans() {
        return fans;
    }

    public int getIs_focus() {
        return is_focus;
    }
}
