/*
 * Defines the login MVP pair. The presenter handles phone-and-code login, third-party login from a
 * parameter map, sending a verification code, token auto-login and device-id visitor login. The
 * view gets either a UI refresh or the code result.
 */
package com.ralnelin.free.contract.user;

import android.content.Context;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.Map;

/**
 * Mvp定义规范(登录相关契约类)
 */

public interface LoginContract {
    interface LoginView extends BaseView {
        void refreshUI();

        /**
         * Receives the result string of sendRegisterCode.
         */
        void onRegisterCodeResult(String result);
    }

    /**
     * Bound to LoginView, so each of the five requests must be implemented by a subclass.
     */
    abstract class Presenter extends BasePresenter<LoginView> {

        /**
         * 手机号码登陆
         *
         * @param bindPhone
         * @param verifyCode
         * @param visitorEncryptId
         */
        public abstract void requestLoginData(String bindPhone, String verifyCode, String visitorEncryptId);

        /**
         * 用户第三方登录
         *
         * @param params
         */
        public abstract void requestOtherLoginData(Map<String, Object> params);

        //发送验证码请求
        public abstract void sendRegisterCode(Context context, String bindPhone);

        //请求获取自动登录返回
        public abstract void requestAutoLoginData(String token);

        //请求获取马甲用户登录返回
        public abstract void requestVisitLoginData(String deviceId);
    }

}
