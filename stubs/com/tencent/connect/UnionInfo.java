package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import java.util.Collections;

import standin.QQAccount;

/**
 * Stand-in for the QQ Connect SDK's UnionInfo: answers the union id of the signed-in local account
 * ({@link QQAccount}), with no network.
 */
public class UnionInfo {
    private final Context context;
    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.context = context;
        this.token = token;
    }

    public void getUnionId(IUiListener listener) {
        QQAccount account = QQAccount.get(context);
        account.answer(token, Collections.<String, Object>singletonMap("unionid", account.unionId), listener);
    }
}
