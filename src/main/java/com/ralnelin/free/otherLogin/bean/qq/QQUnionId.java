package com.ralnelin.free.otherLogin.bean.qq;

/**
 * The answer of the QQ unionid request: {"unionid":"..."}.
 */
public class QQUnionId {

    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
