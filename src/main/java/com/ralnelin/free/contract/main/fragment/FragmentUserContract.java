/*
 * Declares the MVP pair for the user screen. The presenter sends requests keyed by a token or a
 * device id. The view receives the unread-message count and the exchange-code result as strings,
 * or a plain UI refresh.
 */
package com.ralnelin.free.contract.main.fragment;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

/**
 * FragmentUser Mvp定义规范(用户管理界面契约类)
 */

public interface FragmentUserContract {
    interface FragmentUserView extends BaseView{
        void refreshNoReadMessageCount(String msgCount);
        void refreshExchangeCodeMessage(String exchangeCode);
        void refreshUI();
    }
    /**
     * Bound to FragmentUserView through BasePresenter, so any subclass must implement all four
     * requests.
     */
    abstract class Presenter extends BasePresenter<FragmentUserView>{

        //请求获取用户未读信息数目
        public abstract void requestNoReadMessageCountData(String token);

        //请求获取用户兑换码信息
        public abstract void requestExchangeCodeMessage(String token, String exchangeCode);

        //请求获取马甲用户登录返回
        public abstract void requestVisitLoginData(String deviceId);

        //请求获取自动登录返回
        public abstract void requestAutoLoginData(String token);
    }
}
