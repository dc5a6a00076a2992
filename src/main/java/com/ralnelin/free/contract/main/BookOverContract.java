package com.ralnelin.free.contract.main;

import com.ralnelin.free.domain.BookGoodShort;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * 全本完结
 */

public interface BookOverContract {
   interface  View extends BaseView{
        void refreshBookListUI(List<BookGoodShort> bookOvers);
    }

    /**
     * Takes the sex as BookGoodShortContract does, whose view has the same shape.
     */
    abstract   class Presenter extends BasePresenter<View>{
        //请求全本完结
        public abstract  void  requestBookOverData(int sex);
    }
}
