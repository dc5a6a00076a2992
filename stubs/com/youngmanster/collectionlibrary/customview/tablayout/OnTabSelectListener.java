// Stand-in for the outside library class com.youngmanster.collectionlibrary.customview.tablayout.OnTabSelectListener (not served).
package com.youngmanster.collectionlibrary.customview.tablayout;

public interface OnTabSelectListener {
    void onTabSelect(int position);
}
