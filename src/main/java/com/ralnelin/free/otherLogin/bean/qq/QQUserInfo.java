/*
 * Holds the QQ profile fields read through getters; unionid is the only field that can be changed
 * after the object is made.
 */
package com.ralnelin.free.otherLogin.bean.qq;

/**
 * The answer of QQ get_user_info: {"ret":0,"nickname":"...","gender":"男","figureurl_qq_2":"...",...};
 * unionid is set afterwards from QQUnionId.
 */
public class QQUserInfo {

    private String nickname;
    /**
     * gender keeps the answer's text, such as "男", not a numeric code.
     */
    private String gender;
    private String figureurl_qq_2;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
