package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.QQAccount;

/**
 * Stand-in for the QQ Connect SDK's UnionInfo: answers the union id of the signed-in local account
 * ({@link QQAccount}) with the fields of a QQ union-id reply, with no network.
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
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("client_id", token.getAppId());
        info.put("openid", account.openId);
        info.put("unionid", account.unionId);
        account.answer(token, info, listener);
    }
}
