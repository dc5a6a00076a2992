package com.ralnelin.free.contract.user;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

/**
 * Mvp定义规范(意见反馈相关契约类)
 */

public interface FeedBackContract {
    interface View extends BaseView {
        void refreshFeedBackUi(String result);
    }

    /**
     * Sends one feedback entry; phone, nickName and feedbackMsg travel as plain strings alongside
     * the user eId.
     */
    abstract class Presenter extends BasePresenter<View> {

        /**
         * 提交用户反馈
         */
        public abstract void requestFeedBackMeessage(String eId, String phone, String nickName, String feedbackMsg);
    }
}
