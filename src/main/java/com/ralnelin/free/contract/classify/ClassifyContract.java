/*
 * Pairs a view that takes a list of Classify items with a presenter whose one request takes an int
 * sex value, built on the collection library's MVP bases.
 */
package com.ralnelin.free.contract.classify;

import com.ralnelin.free.domain.Classify;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * Contract 契约.
 */

public interface ClassifyContract {

    interface ClassifyView extends BaseView {
        void refreshUI(List<Classify> classifies);
    }

    abstract class Presenter extends BasePresenter<ClassifyView> {
        // 请求分类数据
        public abstract void requestClassifyData(int sex);

    }
}
