// Stand-in for the outside library class com.youngmanster.collectionlibrary.mvp.BasePresenter (not served).
package com.youngmanster.collectionlibrary.mvp;

import com.youngmanster.collectionlibrary.network.rx.RxManager;

/**
 * A presenter works for one view. IBaseActivity and IBaseFragment create it, attach their screen as its view and
 * detach it when the screen is destroyed, which disposes every request still running.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V mView;
    /** Public because LoginActivity hands it to OtherLoginManager; the presenters use it as their own. */
    public RxManager rxManager = new RxManager();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        rxManager.clear();
    }
}
