/*
 * Callback for a click on a view, given with an int position.
 */
package com.ralnelin.free.listener;

import android.view.View;

public interface OnViewClickListener {
    void onClickViewListener(View view, int position);
}
