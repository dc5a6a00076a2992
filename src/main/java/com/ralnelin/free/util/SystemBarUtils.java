/*
 * Hides and shows the status and navigation bars by changing the decor view's system-UI flags.
 * addFlags and clearFlags read the current flags and OR in or mask out the given bits, so every
 * call keeps the other bits already set. The hide methods add the layout bits with the hide bit,
 * while the show methods clear only the hide bits. transparentStatusBar is the only method that
 * also changes window flags and the bar colour.
 */
package com.ralnelin.free.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Status and navigation bar switches for full-screen reading. The layout flags stay set, so the
 * content does not move when the bars hide and show.
 */
public class SystemBarUtils {

    /**
     * Added with the hide flag, so the layout already covers the bar's area before the bar goes.
     */
    private static final int STABLE_STATUS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    private static final int STABLE_NAV = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void transparentStatusBar(Activity activity) {
        // From Lollipop the window draws the bar itself, so the translucent flag is dropped and
        // the colour set to transparent; KitKat has only the translucent flag, and older versions
        // change nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            addFlags(activity, STABLE_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void hideStableStatusBar(Activity activity) {
        addFlags(activity, STABLE_STATUS | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void hideStableNavBar(Activity activity) {
        // IMMERSIVE_STICKY lets a swipe show the bars for a while without clearing the hide flags.
        addFlags(activity, STABLE_NAV | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showUnStableStatusBar(Activity activity) {
        // Only FULLSCREEN is cleared, so the layout bits added on hiding stay set.
        clearFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showUnStableNavBar(Activity activity) {
        // IMMERSIVE_STICKY is cleared together with HIDE_NAVIGATION, so the bar stays shown after
        // this.
        clearFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private static void addFlags(Activity activity, int flags) {
        View decorView = activity.getWindow().getDecorView();
        // OR with the current value: a view already hiding the status bar keeps that bit when the
        // navigation bits are added.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
    }

    private static void clearFlags(Activity activity, int flags) {
        View decorView = activity.getWindow().getDecorView();
        // & ~flags removes only the given bits; clearing FULLSCREEN, for example, leaves
        // LAYOUT_STABLE and LAYOUT_FULLSCREEN set.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
    }
}
