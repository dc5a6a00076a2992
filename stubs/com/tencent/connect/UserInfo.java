package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.QQAccount;

/**
 * Stand-in for the QQ Connect SDK's UserInfo: answers the profile of the signed-in local account
 * ({@link QQAccount}) with the fields of a QQ user-info reply, with no network.
 */
public class UserInfo {
    private final Context context;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context;
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        QQAccount account = QQAccount.get(context);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("ret", 0);
        info.put("msg", "");
        info.put("nickname", account.nickname);
        info.put("gender", "男");
        info.put("figureurl_qq_1", account.avatar);
        info.put("figureurl_qq_2", account.avatar);
        account.answer(token, info, listener);
    }
}
