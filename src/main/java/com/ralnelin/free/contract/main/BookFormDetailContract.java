/*
 * Pairs a presenter that requests one form's details by an int formatId with a view whose
 * refreFormDetailUI takes the single BookFormDetail result.
 */
package com.ralnelin.free.contract.main;

import com.ralnelin.free.domain.BookFormDetail;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

/**
 * 详细的分类契约.
 */

public interface BookFormDetailContract {
    interface View extends BaseView {
        void refreFormDetailUI(BookFormDetail bookFormDetails);
    }

    abstract class Presenter extends BasePresenter<View> {
        //请求分类下的书籍
        public abstract void requestBookFormDetail(int formatId);
    }
}
