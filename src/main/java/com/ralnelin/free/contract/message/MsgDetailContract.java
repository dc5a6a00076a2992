/*
 * Pairs a message-detail view with its presenter: requestMessageDetailData takes an eId and a
 * pushId, and the view gets the result as a MsgDetailBean.
 */
package com.ralnelin.free.contract.message;

import com.ralnelin.free.domain.respond.MsgDetailBean;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

/**
 * Mvp定义规范(消息详情相关契约类)
 */

public interface MsgDetailContract {
    interface MessageDetailView extends BaseView {
        void refreshMessageDetail(MsgDetailBean msgDetails);
    }
    abstract class Presenter extends BasePresenter<MessageDetailView> {
        public abstract void requestMessageDetailData(String eId, int pushId);
    }
}
