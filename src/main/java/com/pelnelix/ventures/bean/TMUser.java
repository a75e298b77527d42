/*
 * Read-only member record with getters only: identity, mobile, profile, site code, points and
 * session token.
 */
package com.pelnelix.ventures.bean;

/**
 * 登录的会员，登录后保存在TMSharedPUtil中
 */
public class TMUser {
    /**
     * With no setters and no constructor, these fields can be filled only by reflection, such as
     * JSON deserialisation.
     */
    private int member_id;
    private String member_code;
    private String mobile;
    private String nickname;
    private String avatar;
    private String site_code;
    private int point;
    private String token;

    public int getMember_id() {
        return member_id;
    }

    public String getMember_code() {
        return member_code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSite_code() {
        return site_code;
    }

    public int getPoint() {
        return point;
    }

    public String getToken() {
        return token;
    }
}
