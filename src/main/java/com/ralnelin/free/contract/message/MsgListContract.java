/*
 * Pairs a message-list view with its presenter: requestMessageListData asks for one page of
 * messages for an eId, sized by page_Size.
 */
package com.ralnelin.free.contract.message;

import com.ralnelin.free.domain.respond.MsgItemRqBean;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * Mvp定义规范(消息列表相关契约类)
 */

public interface MsgListContract {
    interface MessageView extends BaseView {
        void refreshMessageList(List<MsgItemRqBean> msgList);
    }
    abstract class Presenter extends BasePresenter<MessageView> {
        public abstract void requestMessageListData(String eId, int page, int page_Size);
    }
}
