package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import standin.QQAccount;

/**
 * Stand-in for the QQ Connect SDK's Tencent entry point. The QQ sign-in service is not rebuilt: login signs in the
 * local account of {@link QQAccount} with no network, answering with its openid, access_token and expires_in, and
 * the session is kept in a {@link QQToken}.
 */
public class Tencent {
    private final Context context;
    private final QQToken token;

    private Tencent(Context context) {
        this.context = context.getApplicationContext();
        this.token = new QQToken();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        QQAccount account = QQAccount.get(context);
        String accessToken = account.issueToken();
        token.setOpenId(account.openId);
        token.setAccessToken(accessToken, String.valueOf(QQAccount.EXPIRES_IN));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("openid", account.openId);
        answer.put("access_token", accessToken);
        answer.put("expires_in", QQAccount.EXPIRES_IN);
        listener.onComplete(new JSONObject(answer));
        return 0;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }
}
