package com.ralnelin.free.otherLogin.bean;

/**
 * A QQ or WeChat profile in the form of the server's third-party login keys: openid, nick_name,
 * sex, face_img and union_id.
 */
public class OtherUserInfo {

    private String openid;
    private String nick_name;
    private String sex;
    private String face_img;
    private String union_id;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFace_img() {
        return face_img;
    }

    public void setFace_img(String face_img) {
        this.face_img = face_img;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }
}
