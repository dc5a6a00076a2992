/*
 * Defines the search screen's MVP pair. The presenter asks for hot labels, a paged keyword search
 * and an advertisement, and the view has a separate refresh method for each result.
 */
package com.ralnelin.free.contract.search;

import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.SearchHotLabel;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * Search Mvp定义规范
 */

public interface SearchContract {
    interface SearchView extends BaseView{
        /**
         * Takes a SearchHotLabel, despite the parameter name bookList.
         */
        void refreshUI(SearchHotLabel bookList);
        void refreshSearchBookList(List<BookInfo> bookList);
        void refreshAdv(Advertisement advertisement);
    }
    abstract class Presenter extends BasePresenter<SearchView>{
        public abstract void requestHotLabel();
        public abstract void requestSearchList(String keyword, int pageIndex, int pageSize);
        public abstract void requestAdv();
    }
}
