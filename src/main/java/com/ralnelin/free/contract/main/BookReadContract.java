/*
 * Declares the reading screen's view and presenter. The presenter asks for an advert, book info,
 * the chapter list, chapter content, a shelf add and a read-time update. The view has callbacks
 * for those results plus one for a failed order.
 */
package com.ralnelin.free.contract.main;

import android.content.Context;

import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.BookMenu;
import com.ralnelin.free.readpage.PageLoader;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * 阅读.
 */

public interface BookReadContract {
    interface View extends BaseView {
        /**
         * Receives the loaded BookInfo.
         */
        void refreshBookInfo(BookInfo bookInfo);

        void refreshBookMenus(List<BookMenu> bookMenus);

        /**
         * Takes no arguments, unlike the other refresh methods; requestBookContent is handed the
         * PageLoader directly.
         */
        void refreshBookContent();

        /**
         * Receives the reason of the failure and the menuId of the chapter.
         */
        void refreshOrderFail(String reason, String menuId);

        void refreshAdv(Advertisement advertisement);

        void addBookShelfSuccess();
        void refreshReadTime() ;
    }

    /**
     * Ids are Strings here except in requestAddBookShelf, which takes an int bookId.
     */
    abstract class Presenter extends BasePresenter<View> {
        //请求广告
        public abstract void requestAdv();

        /**
         * 请求书籍信息
         *
         * @param userId
         * @param bookId
         */
        public abstract void requestBookInfo(String userId, String bookId);

        //请求书籍目录，阅读相关
        public abstract void requestBookMenus(String userId, String bookId);

        //请求书籍内容 本地和网络
        public abstract void requestBookContent(Context context,PageLoader pageLoader, List<BookMenu> bookMenus, String bookId, int menuIndex);


        //添加书箱
        public abstract void requestAddBookShelf(String userId, int bookId);
        // 修改阅读时长
        public abstract void requestReadTime(String userId, long readTime);
    }
}
