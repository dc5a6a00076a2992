// Stand-in for the outside library class com.youngmanster.collectionlibrary.network.rx.RxObservableListener (not served).
package com.youngmanster.collectionlibrary.network.rx;

import com.youngmanster.collectionlibrary.mvp.BaseView;
import com.youngmanster.collectionlibrary.network.NetWorkCodeException;

/**
 * Receives the answer of a RequestBuilder on the main thread. A failure goes to the view's onError unless
 * onError is overridden.
 */
public abstract class RxObservableListener<T> {
    // Private, so the callers' anonymous subclasses keep reaching their presenter's own fields.
    private final BaseView baseView;

    public RxObservableListener(BaseView view) {
        this.baseView = view;
    }

    public abstract void onNext(T result);

    public void onError(NetWorkCodeException.ResponseThrowable e) {
        if (baseView != null) {
            baseView.onError(e.getMessage());
        }
    }
}
