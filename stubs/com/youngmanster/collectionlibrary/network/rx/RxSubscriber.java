// Stand-in for the outside library class com.youngmanster.collectionlibrary.network.rx.RxSubscriber (not served).
package com.youngmanster.collectionlibrary.network.rx;

import com.youngmanster.collectionlibrary.network.NetWorkCodeException;

import io.reactivex.observers.DisposableObserver;

/**
 * A DisposableObserver whose failures arrive as ResponseThrowable.
 */
public abstract class RxSubscriber<T> extends DisposableObserver<T> {

    public abstract void _onNext(T t);

    public abstract void _onError(NetWorkCodeException.ResponseThrowable e);

    public abstract void _onComplete();

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        _onError(NetWorkCodeException.handle(e));
    }

    @Override
    public void onComplete() {
        _onComplete();
    }
}
