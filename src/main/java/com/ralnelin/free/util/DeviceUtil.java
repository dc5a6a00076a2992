package com.ralnelin.free.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

/**
 * 设备相关工具
 */
public class DeviceUtil {

    /**
     * Whether the screen has a cutout (notch). Known only from Android 9 on, for an attached
     * activity; otherwise false.
     */
    public static boolean hasNotchInScreen(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context instanceof Activity) {
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }
}
