/*
 * Receives the WeChat SDK's callback after a login request and turns a successful authorization
 * into user profile data for a registered listener. The SDK handle in OtherLoginManager dispatches
 * the launching intent to onResp. An accepted auth response shows a loading dialog, exchanges the
 * returned code for an access token, and then uses that token's access_token and openid to fetch
 * the user's info. The listener and RxManager live in static fields shared by all instances, so
 * setWeChatUserRespListenerAndRx must run before the response arrives. Cancel, denial, request
 * errors, success, and non-auth messages all end by finishing the activity.
 */
package com.ralnelin.free.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralnelin.free.R;
import com.ralnelin.free.config.ApiService;
import com.ralnelin.free.listener.OtherLoginListener;
import com.ralnelin.free.otherLogin.OtherLoginManager;
import com.ralnelin.free.otherLogin.bean.wechat.WeChatAccessToken;
import com.ralnelin.free.otherLogin.bean.wechat.WeChatInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.youngmanster.collectionlibrary.base.CommonDialog;
import com.youngmanster.collectionlibrary.network.NetWorkCodeException;
import com.youngmanster.collectionlibrary.network.RetrofitManager;
import com.youngmanster.collectionlibrary.network.rx.RxManager;
import com.youngmanster.collectionlibrary.network.rx.RxSchedulers;
import com.youngmanster.collectionlibrary.network.rx.RxSubscriber;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Static so the caller can register it before the SDK launches this activity; it receives the
     * final WeChatInfo.
     */
    private static OtherLoginListener otherLoginListener;
    private Gson gson;
    /**
     * Collects both network subscriptions so that its owner can dispose of them; getAccessToken
     * and getUserInfo use it without a null check.
     */
    private static RxManager rxManager;
    /**
     * Created lazily on the first show and reused for later shows.
     */
    protected CommonDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK handle is absent, the intent is ignored and the activity stays open.
        if (OtherLoginManager.wxAPI != null) {
            OtherLoginManager.wxAPI.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent reflects the newest callback when this
        // instance is reused.
        setIntent(intent);
        if (OtherLoginManager.wxAPI != null) {
            OtherLoginManager.wxAPI.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.infoF("baseResp:%s", ToStringBuilder.reflectionToString(baseResp));
        // Only auth responses go on to the token exchange; any other response type closes the
        // activity at once.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    LogUtils.info("用户取消：" + baseResp.errCode);
                    showToast("用户取消授权");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    LogUtils.info("用户拒绝授权：" + baseResp.errCode);
                    showToast("用户拒绝授权");
                    finish();
                    break;
                // On success the activity stays open; the chained requests below finish it when
                // they succeed or fail.
                case BaseResp.ErrCode.ERR_OK:
                    showLoadingDialog();
                    getAccessToken(baseResp);
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            finish();
        }
    }

    /**
     * 获取access_token
     */
    private void getAccessToken(BaseResp baseResp) {
        gson = new Gson();
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
        // The cast relies on the type check in onResp, which forwards only COMMAND_SENDAUTH
        // responses here.
        String code = ((SendAuth.Resp) baseResp).code;
        LogUtils.infoF("code:%s", code);

        // With grant_type authorization_code, the endpoint trades the one-time code for an access
        // token and openid.
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", "YOUR_WECHAT_APP_ID");
        queryMap.put("secret", "YOUR_WECHAT_APP_SECRET");
        queryMap.put("code", code);
        queryMap.put("grant_type", "authorization_code");
        // The token result starts the second request; an error here shows a failure toast and
        // closes without calling the listener.
        DisposableObserver disposableObserver = RetrofitManager.getNoCacheApiService(ApiService.class)
                .getWeChatStr(url, queryMap)
                .compose(RxSchedulers. <WeChatAccessToken>io_main())
                .subscribeWith(new RxSubscriber<WeChatAccessToken>() {
                    @Override
                    public void _onNext(WeChatAccessToken weChatAccessToken) {
                        getUserInfo(weChatAccessToken);
                    }

                    @Override
                    public void _onError(NetWorkCodeException.ResponseThrowable throwable) {
                        showToast(R.string.wx_LoginResultEmpty);
                        hideLoadingDialog();
                        finish();
                    }

                    @Override
                    public void _onComplete() {

                    }
                });
        // Registering with the shared RxManager lets its owner cancel the request if login is
        // abandoned.
        rxManager.addObserver(disposableObserver);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(WeChatAccessToken weChatAccessToken) {
        String url = "https://api.weixin.qq.com/sns/userinfo";

        Map<String, Object> queryMap = new HashMap<>();
        // Both values come from the token response, and the user info endpoint needs the pair to
        // identify the account.
        queryMap.put("access_token", weChatAccessToken.getAccess_token());
        queryMap.put("openid", weChatAccessToken.getOpenid());
        DisposableObserver disposableObserver = RetrofitManager.getNoCacheApiService(ApiService.class)
                .getWeChatInfo(url, queryMap)
                .compose(RxSchedulers. <WeChatInfo>io_main())
                .subscribeWith(new RxSubscriber<WeChatInfo>() {
                    @Override
                    public void _onNext(WeChatInfo weChatInfo) {
                        // The listener is called only here, once per completed login, after the
                        // dialog is hidden and before the activity closes.
                        hideLoadingDialog();
                        otherLoginListener.getWeChatInfo(weChatInfo);
                        finish();
                    }

                    @Override
                    public void _onError(NetWorkCodeException.ResponseThrowable throwable) {
                        showToast(R.string.wx_LoginResultEmpty);
                        hideLoadingDialog();
                        finish();
                    }

                    @Override
                    public void _onComplete() {

                    }
                });
        rxManager.addObserver(disposableObserver);
    }

    /**
     * Call before sending the WeChat auth request; the values stay in static fields until
     * replaced.
     */
    public static void setWeChatUserRespListenerAndRx(OtherLoginListener userRespListener, RxManager rx) {
        WXEntryActivity.otherLoginListener = userRespListener;
        WXEntryActivity.rxManager = rx;
    }

    public void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    /**
     * 弹出Toast
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    public void showLoadingDialog() {
        showLoadingDialog(R.string.load_ing);
    }

    public void showLoadingDialog(@StringRes int msgId) {
        showLoadingDialog(getString(msgId));
    }

    public void showLoadingDialog(final String msg) {
        // Posting to the UI thread lets callers on any thread use this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message is fixed when the dialog is first created; later calls with another
                // message reuse the existing dialog unchanged.
                if (loadingDialog == null)
                    loadingDialog = new CommonDialog(WXEntryActivity.this, 3, msg);
                // Skips showing when the dialog is already visible or the activity is finishing,
                // so no dialog is attached to a closing window.
                if (!loadingDialog.isShowing() && !isFinishing())
                    loadingDialog.show();
            }
        });
    }

    public void hideLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses only a visible dialog, and only while the activity is not yet
                // finishing.
                if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing())
                    loadingDialog.dismiss();
            }
        });
    }

}
