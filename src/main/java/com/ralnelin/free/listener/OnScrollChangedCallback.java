/*
 * Callback reporting a view's new and previous scroll offsets.
 */
package com.ralnelin.free.listener;

import android.view.View;

public interface OnScrollChangedCallback {
    void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
