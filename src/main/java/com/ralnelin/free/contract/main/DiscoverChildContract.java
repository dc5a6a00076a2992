package com.ralnelin.free.contract.main;

import com.ralnelin.free.domain.BookForm;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * 分类.
 */

public interface DiscoverChildContract {
    interface View extends BaseView {
        //刷新
        void refreshBookFormListUI(List<BookForm> bookFormList);
    }

    /**
     * Takes both pageIndex and pageSize, while the other list requests pass only one.
     */
    abstract class Presenter extends BasePresenter<View> {
        //请求分类
        public abstract void requestDiscoverChild(int sex, int pageIndex,int pageSize);
    }
}
