/*
 * Defines the profile-editing MVP pair. The presenter uploads an avatar file, changes the nickname
 * or phone number, and sends a verification code. The view receives the avatar URL, nickname,
 * phone number or code result.
 */
package com.ralnelin.free.contract.user;

import android.content.Context;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.io.File;

/**
 * Mvp定义规范(修改用户信息契约类)
 */

public interface EditUserInfoContract {
    interface View extends BaseView {
        void refreshUserAvatar(String avatarUrl);
        void refreshUserNickName(String nickName);
        void refreshUserPhone(String phoneNumber);
        void onRegisterCodeResult(String result);
    }
    /**
     * Unlike the avatar and nickname calls, the phone change and the code request take no eId, and
     * sendRegisterCode also needs a Context.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestUploadAvatar(String eId, File file);
        public abstract void requestUserNickName(String eId, String nikeName);
        /**
         * 修改手机号码
         * @param bindPhone
         * @param verifyCode
         */
        public abstract void requestUserPhone(String bindPhone, String verifyCode);

        //发送验证码请求
        public abstract void sendRegisterCode(Context context, String bindPhone);
    }
}
