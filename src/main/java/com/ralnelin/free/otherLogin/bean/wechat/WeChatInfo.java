/*
 * Holds a WeChat profile whose fields are read only through getters.
 */
package com.ralnelin.free.otherLogin.bean.wechat;

/**
 * The answer of WeChat sns/userinfo. sex: 1 male, 2 female, 0 unknown.
 */
public class WeChatInfo {

    private String openid;
    private String nickname;
    /**
     * sex is an int here but a String in OtherUserInfo, so it needs converting when it is copied
     * across.
     */
    private int sex;
    private String headimgurl;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
