/*
 * Pairs a view and presenter for a classify's book list, requested by sex, ordering string,
 * classify id, page index and page size; the view takes one BookAndAdverInfo, not a list.
 */
package com.ralnelin.free.contract.classify;

import com.ralnelin.free.domain.BookAndAdverInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

public interface ClassifyDetailContract {

    interface ClassifyDetailView extends BaseView {
        void refreshUI(BookAndAdverInfo detailAdverInfo);
    }

    abstract class Presenter extends BasePresenter<ClassifyDetailView> {
        // 请求列表数据
        public abstract void requestClassifyDetailList(int sex, String orderWay, int classifyId, int pageIndex, int pageSize);
    }

}
