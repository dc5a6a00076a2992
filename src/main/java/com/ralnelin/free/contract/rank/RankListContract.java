package com.ralnelin.free.contract.rank;

import com.ralnelin.free.domain.BookAndAdverInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

/**
 * RankList Mvp定义规范
 */

public interface RankListContract {
    interface RankListView extends BaseView{
        void refreshUI(BookAndAdverInfo bookMes);
    }
    abstract class Presenter extends BasePresenter<RankListView>{
        /**
         * classify selects the ranking for the given sex, and page and pageSize page through
         * it.
         */
        public abstract void requestClassifyData(String classify, int sex, int page, int pageSize);
    }
}
