/*
 * Pairs a presenter that requests a book's table of contents by user id and book id, both strings,
 * with a view that takes the single BookMenuInfo.
 */
package com.ralnelin.free.contract.main;

import com.ralnelin.free.domain.BookMenuInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

/**
 * 书籍目录.
 */

public interface BookMenuContract {

    interface View extends BaseView {
        void refreshBookMenus(BookMenuInfo bookMenuInfo);
    }

    abstract class Presenter extends BasePresenter<View> {

        //请求目录
        public abstract void requestBookMenus(String userId, String bookId);

    }
}
