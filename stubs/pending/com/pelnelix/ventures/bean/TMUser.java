// Placeholder (see stubs/pending/README.md): the signed-in user as the user center stores it.
package com.pelnelix.ventures.bean;

public class TMUser {
    private String id, token, mobile, nickname, head_pic, channel_id, member_code;

    public String getId() { return id; }
    public String getToken() { return token; }
    public String getMobile() { return mobile; }
    public String getNickname() { return nickname; }
    public String getHead_pic() { return head_pic; }
    public String getChannel_id() { return channel_id; }
    public String getMember_code() { return member_code; }
}
