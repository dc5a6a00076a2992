package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.QQAccount;

/**
 * Stand-in for the QQ Connect SDK's UserInfo: answers the profile (nickname, gender, figureurl_qq_2) of the
 * signed-in local account ({@link QQAccount}), with no network.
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
        info.put("nickname", account.nickname);
        info.put("gender", "男");
        info.put("figureurl_qq_2", account.avatar);
        account.answer(token, info, listener);
    }
}
