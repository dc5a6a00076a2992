/*
 * Defines the recently-read MVP pair. The presenter deletes shelf entries passed as one string,
 * adds a single book by id and fetches a top advertisement. The view refreshes the shelf data or
 * shows the ad.
 */
package com.ralnelin.free.contract.user;

import com.ralnelin.free.domain.Advertisement;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

/**
 * Mvp定义规范(最近阅读相关契约类)
 */

public interface RecentlyReadContract {
    interface RecentlyReadView extends BaseView {
        void refreshBookShelfDataUI();
        void refreshTopAdv(Advertisement advertisement);
    }
    abstract class Presenter extends BasePresenter<RecentlyReadView> {
        /**
         * 批量删除用户书架数据
         * @param eId
         * @param checkedList
         */
        public abstract void requestDeleteBookData(String eId, String checkedList);

        /**
         * 批量加入书架
         *
         * @param eId
         * @param bookId
         */
        public abstract void requestAddBookShelf(String eId, int bookId);

        /**
         * Needs no eId, unlike the two shelf requests.
         */
        public abstract void requestTopAdv();
    }
}
