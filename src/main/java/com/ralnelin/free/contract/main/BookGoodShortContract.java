/*
 * Pairs a presenter that requests a book list by an int sex value with a view that takes the
 * result as a list of BookGoodShort.
 */
package com.ralnelin.free.contract.main;

import com.ralnelin.free.domain.BookGoodShort;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * 全部精品.
 */

public interface BookGoodShortContract {
     interface View extends BaseView{
         void refreshBookListUI(List<BookGoodShort> bookGoods);
     }

     /**
      * Only the sex is passed.
      */
     abstract class  Presenter extends BasePresenter<View>{
         //请求全部精品
         public abstract  void requestBookGoodShortData(int sex);
     }
}
