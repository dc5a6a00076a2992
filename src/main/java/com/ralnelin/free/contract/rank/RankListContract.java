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
         * classify selects the ranking, page and page_Size page through it, and vipState goes
         * along with them.
         */
        public abstract void requestClassifyData(String classify, int page, int page_Size, int vipState);
    }
}
