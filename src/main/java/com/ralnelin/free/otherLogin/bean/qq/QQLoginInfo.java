/*
 * Holds the three values of a QQ login answer, read only through getters.
 */
package com.ralnelin.free.otherLogin.bean.qq;

/**
 * The answer of the QQ login: {"openid":"...","access_token":"...","expires_in":7776000}.
 */
public class QQLoginInfo {

    private String openid;
    private String access_token;
    /**
     * expires_in is held as a long, so the whole number of the answer fits as it is.
     */
    private long expires_in;

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }
}
