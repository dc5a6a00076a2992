/*
 * Holds the access token and openid of a WeChat token answer, read only through getters.
 */
package com.ralnelin.free.otherLogin.bean.wechat;

/**
 * The answer of WeChat sns/oauth2/access_token.
 */
public class WeChatAccessToken {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
