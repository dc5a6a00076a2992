// Stand-in for the outside library class com.youngmanster.collectionlibrary.network.rx.RxManager (not served).
package com.youngmanster.collectionlibrary.network.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Holds a presenter's running requests; clear() disposes them, so no answer reaches a destroyed screen.
 */
public class RxManager {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addObserver(DisposableObserver<?> observer) {
        disposables.add(observer);
    }

    public void clear() {
        disposables.clear();
    }
}
