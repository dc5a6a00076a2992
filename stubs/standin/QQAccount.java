package standin;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in helper, not part of any library: the one local account that the QQ Connect stand-in (Tencent, UserInfo,
 * UnionInfo) signs in. It is made on first use and kept in the app's SharedPreferences; each login issues it a new
 * access token, and only the latest token of an unexpired session is answered.
 */
public final class QQAccount {
    public static final long EXPIRES_IN = 7776000L;
    private static final String PREFS = "standin_qq_account";
    private static final String TOKEN = "access_token";

    public final String openId;
    public final String unionId;
    public final String nickname;
    public final String avatar;
    private final SharedPreferences prefs;

    private QQAccount(SharedPreferences prefs) {
        this.prefs = prefs;
        openId = prefs.getString("openid", "");
        unionId = prefs.getString("unionid", "");
        nickname = "QQ_" + openId.substring(0, 6);
        avatar = "http://books.example/static/avatar/qq.png";
    }

    public static QQAccount get(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("openid")) {
            prefs.edit().putString("openid", newId()).putString("unionid", "UID_" + newId()).commit();
        }
        return new QQAccount(prefs);
    }

    public String issueToken() {
        String token = newId();
        prefs.edit().putString(TOKEN, token).commit();
        return token;
    }

    /**
     * Gives listener the fields when token is this account's live session, else an error.
     */
    public void answer(QQToken token, Map<String, Object> fields, IUiListener listener) {
        if (token.isSessionValid() && openId.equals(token.getOpenId())
                && token.getAccessToken().equals(prefs.getString(TOKEN, null))) {
            listener.onComplete(new JSONObject(fields));
        } else {
            listener.onError(new UiError(-1, "access token rejected", token.getOpenId()));
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
