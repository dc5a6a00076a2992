package com.ralnelin.free.contract.main;

import com.ralnelin.free.domain.BookReadFinish;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

/**
 * 阅读完成.
 */

public interface BookReadFinishContract {
    interface View extends BaseView {
        void refreshBookReadFinishUI(BookReadFinish bookReadFinishList);
    }

    /**
     * The result arrives as one BookReadFinish object, not as a list.
     */
    abstract class Presenter extends BasePresenter<View> {
        //请求阅读完成
        public abstract void requestBookReadFinishData(int bookId, int sex);
    }
}
