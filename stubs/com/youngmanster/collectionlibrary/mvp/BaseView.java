// Stand-in for the outside library class com.youngmanster.collectionlibrary.mvp.BaseView (not served).
package com.youngmanster.collectionlibrary.mvp;

/**
 * What every screen of a presenter offers: a place for error texts.
 */
public interface BaseView {
    void onError(String errorMsg);
}
