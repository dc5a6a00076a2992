/*
 * Receives third-party login results: QQ user info with its openid, or WeChat info.
 */
package com.ralnelin.free.listener;

import com.ralnelin.free.otherLogin.bean.qq.QQUserInfo;
import com.ralnelin.free.otherLogin.bean.wechat.WeChatInfo;

public interface OtherLoginListener {
    void getQQUserInfo(QQUserInfo userInfo, String openid);

    void getWeChatInfo(WeChatInfo userInfo);
}
