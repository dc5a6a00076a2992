/*
 * Drives QQ and WeChat login through the Tencent SDKs and builds the request parameters for the
 * app's own login call. The constructor sets up both SDKs at once. QQ runs as a chain of
 * callbacks: loginQQAuth, then qqLoginListener, then getQQUserInfo, which fetches the user profile
 * and then the union id before calling the listener. WeChat only sends an authorization request;
 * its reply is handled in WXEntryActivity, which gets the listener and RxManager first. The
 * activity passed in must be a BaseActivity, because toasts are shown by casting to it.
 */
package com.ralnelin.free.otherLogin;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.listener.OtherLoginListener;
import com.ralnelin.free.otherLogin.bean.OtherUserInfo;
import com.ralnelin.free.otherLogin.bean.qq.QQLoginInfo;
import com.ralnelin.free.otherLogin.bean.qq.QQUnionId;
import com.ralnelin.free.otherLogin.bean.qq.QQUserInfo;
import com.ralnelin.free.wxapi.WXEntryActivity;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youngmanster.collectionlibrary.network.rx.RxManager;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class OtherLoginManager {
    /**
     * 腾讯登录配置
     */
    private static final String TENCENT_SCOPE = "all";
    /**
     * These ids are passed to the Tencent and WeChat SDKs in otherLoginConfig.
     */
    public static final String TENCENT_APPID = "YOUR_TENCENT_APP_ID";
    public static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Callers pass one of these as registerType to getLoginParams.
     */
    public static final int REGISTER_TYPE_QQ = 1;
    public static final int REGISTER_TYPE_WECHAT = 3;
    private RxManager rxManager;
    Gson gson;
    Tencent tencent = null;//QQ登录
    /**
     * Static, so each new OtherLoginManager replaces the instance that every reader of this field
     * sees.
     */
    public static IWXAPI wxAPI;//微信登录
    Activity activity;
    OtherLoginListener otherLoginListener;

    /**
     * Both SDKs are created here, so loginQQAuth and loginWeChatAuth can run right after
     * construction.
     */
    public OtherLoginManager(Activity activity, RxManager rxManager, OtherLoginListener otherLoginListener) {
        this.activity = activity;
        this.rxManager = rxManager;
        this.otherLoginListener = otherLoginListener;
        gson = new Gson();
        otherLoginConfig();
    }

    private void otherLoginConfig() {
        //QQ登录配置
        tencent = Tencent.createInstance(TENCENT_APPID, activity);
        //微信登录配置
        wxAPI = WXAPIFactory.createWXAPI(activity, OtherLoginManager.WECHAT_APPID, true);
        // Registration happens on every construction, before any loginWeChatAuth can reach
        // sendReq.
        wxAPI.registerApp(OtherLoginManager.WECHAT_APPID);

    }

    /**
     * 请求QQ或微信登录接口的Map集合，openid无效时返回null
     */
    public Map<String, Object> getLoginParams(OtherUserInfo otherUserInfo, int registerType, String vistorEncryptId) {
        // The openid is required: an empty value or the literal text "null" gets a toast and a
        // null return, so callers must check the result before sending a request.
        String openid = otherUserInfo.getOpenid();
        if (TextUtils.isEmpty(openid) || openid.equals("null")) {
            ((BaseActivity) activity).showToast(R.string.openIdError);
            return null;
        }
        // Starts from ApiClient's shared required parameters and adds the third-party fields on
        // top.
        Map<String, Object> params = ApiClient.getRequiredBaseParam();
        params.put("openid", openid);
        params.put("nick_name", otherUserInfo.getNick_name());
        params.put("sex", otherUserInfo.getSex());
        params.put("face_img", otherUserInfo.getFace_img());
        params.put("register_type", registerType);//注册类型1QQ，3微信
        params.put("union_id", otherUserInfo.getUnion_id());
        params.put("vistorEncryptId", vistorEncryptId);
        return params;
    }

    /**
     * QQ登录
     */
    public void loginQQAuth() {
        // Ending a still-valid session makes the login below ask for authorization again instead
        // of reusing the old token.
        if (isLoginQQ()) {
            tencent.logout(activity);//取消授权，重新获取授权登录
            LogUtils.info("QQ logout");
        }
        //若无授权，执行登录获取信息
        tencent.login(activity, TENCENT_SCOPE, qqLoginListener);
    }

    private boolean isLoginQQ() {
        return (tencent != null && tencent.isSessionValid());
    }


    /**
     * Maps the login JSON onto QQLoginInfo and starts the profile chain. A null response stops
     * here, but an empty JSON object is still parsed.
     */
    public IUiListener qqLoginListener = new CustomIUiListener("QQLogin") {
        public void doComplete(JSONObject response) {
            if (null != response) {
                QQLoginInfo qqLoginInfo = gson.fromJson(response.toString(), QQLoginInfo.class);
                getQQUserInfo(qqLoginInfo);
            }
        }
    };

    /**
     * QQ登录成功，获取QQ用户信息
     */
    final void getQQUserInfo(final QQLoginInfo loginInfo) {
        //使用QQLoginInfo中的access_token, expires_in, openid
        tencent.setAccessToken(loginInfo.getAccess_token(), "" + loginInfo.getExpires_in());
        // The token and openid must be set before getQQToken is read for UserInfo and UnionInfo
        // below.
        tencent.setOpenId(loginInfo.getOpenid());

        UserInfo userInfo = new UserInfo(activity, tencent.getQQToken());

        userInfo.getUserInfo(new CustomIUiListener("QQUser") {
            public void doComplete(JSONObject jsonObject) {
                if (null == jsonObject) {
                    return;
                }
                // Declared final so the nested union-id callback can fill in unionid before
                // passing the object on.
                final QQUserInfo qqUserInfo = gson.fromJson(jsonObject.toString(), QQUserInfo.class);

                //获取QQ用户信息成功，再执行获取UnionId
                UnionInfo unionInfo = new UnionInfo(activity, tencent.getQQToken());
                // The union id is fetched only after the profile arrives. The listener is called
                // only when both responses are non-null, and it gets the openid from the login
                // step.
                unionInfo.getUnionId(new CustomIUiListener("UnionInfo") {
                    @Override
                    public void doComplete(JSONObject response) {
                        if (null == response) {
                            return;
                        }
                        QQUnionId qqUnionId = gson.fromJson(response.toString(), QQUnionId.class);
                        qqUserInfo.setUnionid(qqUnionId.getUnionid());
                        otherLoginListener.getQQUserInfo(qqUserInfo, loginInfo.getOpenid());
                    }
                });
            }
        });
    }


    /**
     * 微信登录
     */
    public void loginWeChatAuth() {
        //获取注册回调事件
        if (wxAPI.isWXAppInstalled()) {
            // The reply arrives in WXEntryActivity rather than here, so it gets the listener and
            // RxManager before the request goes out.
            WXEntryActivity.setWeChatUserRespListenerAndRx(otherLoginListener, rxManager);
            //发起授权请求 登录
            SendAuth.Req req = new SendAuth.Req();
            //这里的scope是应用授权作用域，如获取用户个人信息则填写该值：snsapi_userinfo
            req.scope = "snsapi_userinfo";
            //用于保持请求和回调的状态，授权请求后原样带回给第三方
            req.state = "wechat_sdk_demo_test";
            ((BaseActivity) activity).showToast(R.string.wx_OpenLoginAuth);
            wxAPI.sendReq(req);//微信登录，走到WXEntryActivity.java
        } else {
            ((BaseActivity) activity).showToast(R.string.wx_NotWXAppInstalled);
        }
    }


    /**
     * Adapts the Tencent callbacks. onComplete turns the result into a JSONObject or null and
     * forwards it to doComplete. onError and onCancel only log, so the OtherLoginListener gets no
     * call in those cases.
     */
    abstract class CustomIUiListener implements IUiListener {
        public String TAG = CustomIUiListener.class.getName();

        public CustomIUiListener(String TAG) {
            // The tag is the first word of this listener's log lines, such as "QQLogin
            // onComplete".
            this.TAG = TAG;
            LogUtils.info("1000", "CustomIUiListener");
        }

        @Override
        public void onComplete(Object object) {
            JSONObject response = null;
            if (object == null) {
                LogUtils.info(TAG + " onComplete:返回为空，登录失败");
            } else {
                // The cast relies on the SDK handing back a JSONObject. An empty object is logged
                // as a failure but still passed on non-null.
                response = (JSONObject) object;
                if (response.length() == 0) {
                    LogUtils.info(TAG + " onComplete:返回为空，登录失败");
                }
            }
            doComplete(response);
        }

        //子类必须实现
        public abstract void doComplete(JSONObject response);

        @Override
        public void onError(UiError e) {
            LogUtils.info("1000", "onError");
            // Logs the SDK's error code, message and detail under this listener's tag.
            LogUtils.infoF("%s:onError:code%d,msg:%s.detail:%s", TAG, e.errorCode, e.errorMessage, e.errorDetail);
        }

        @Override
        public void onCancel() {
            LogUtils.info("1000", "onCancel");
            LogUtils.info(TAG + ":onCancel");
        }

    }


}
