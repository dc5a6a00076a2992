/*
 * Declares an empty reading-preference view and presenter pair, with no requests or callbacks.
 */
package com.ralnelin.free.contract.user;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

/**
 * (阅读偏好契约类)
 */

public interface ReadPreferenceContract {
    interface ReadPreferenceView extends BaseView {
    }

    abstract class Presenter extends BasePresenter<ReadPreferenceView> {
    }
}
