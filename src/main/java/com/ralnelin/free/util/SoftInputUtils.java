/*
 * Shows or hides the soft keyboard for whichever view has focus, and the context must be an
 * Activity since both methods cast it.
 */
package com.ralnelin.free.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面软键盘相关工具
 */
public class SoftInputUtils {

    /**
     * 显示软键盘
     */
    public static void showSoftInput(Context context) {
        InputMethodManager imm =  (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus.
        if(((Activity) context).getCurrentFocus() != null){
            imm.showSoftInput(((Activity) context).getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT); // //显示软键盘
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(((Activity) context).getCurrentFocus() != null){
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
