/*
 * Pairs a shelf view with a presenter that loads books by user id and sex and deletes books by
 * user id and a String of ids; both view callbacks take an Advertisement, one for the load and one
 * for the delete.
 */
package com.ralnelin.free.contract.main;

import com.ralnelin.free.domain.Advertisement;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

/**
 * 书架.
 */

public interface BookShelfContract {
     interface BookShelfView extends BaseView{
         void refreshBookListUI( Advertisement bookFormDetails);

         //删除刷新书籍
         void  refreshDeleteBookData(Advertisement bookInfos);
     }

     abstract class Presenter extends BasePresenter<BookShelfView> {
         // 请求书籍分类绑定数据
         public abstract void requestBookData(String userId ,int sex);

         //删除相应的数据
         public abstract void  deleteBookData(String userId ,String bookIds);
    }
}
