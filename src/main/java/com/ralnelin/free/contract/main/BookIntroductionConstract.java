/*
 * Pairs a book detail view with a presenter for four requests: the introduction by book and user,
 * similar books, deleting books and adding one to the shelf. The view refreshes the introduction,
 * a BookInfo list and the shelf, the last with no arguments.
 */
package com.ralnelin.free.contract.main;

import android.content.Context;

import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.BookIntroductionInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * 书籍简介.
 */

public interface BookIntroductionConstract {
     interface View extends BaseView{
         void refreshBookIntroductionUI(BookIntroductionInfo bookIntroductionInfo);
         //相似书籍
         void refreshSameHotBookUi(List<BookInfo> bookInfos);

         //添加书篮
         void  refreshBookShelfDataUI();
     }

     abstract class  Presenter extends BasePresenter<View>{
         //请求书籍简介
         public abstract void requestBookIntroductionData(int bookId ,String userId);

         //删除书籍
         public abstract  void requestDeleteBookData(String userId ,String bookids);

         //请求相似热门书籍
         public abstract  void  requestSameHotBookData(int bookId);

         /**
          * Alone among these requests it also takes a Context; its bookId is an int, while
          * deletion takes book ids as one String.
          */
         public abstract  void requestAddBookShelf(Context context, String userId, int bookId);
     }
}
