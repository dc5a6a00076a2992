// Stand-in for the outside library class com.youngmanster.collectionlibrary.utils.LogUtils (not served).
package com.youngmanster.collectionlibrary.utils;

import android.text.TextUtils;
import android.util.Log;

import com.youngmanster.collectionlibrary.config.Config;

/**
 * Debug log, written only when Config.DEBUG is on.
 */
public class LogUtils {
    private static final String TAG = "collectionlibrary";

    /** The message alone, formatted with the arguments when it holds a %, else followed by them. */
    public static void info(String msg, Object... args) {
        if (Config.DEBUG) {
            Log.i(TAG, args.length == 0 ? msg
                    : msg.contains("%") ? String.format(msg, args) : msg + " " + TextUtils.join(" ", args));
        }
    }

    public static void infoF(String format, Object... args) {
        if (Config.DEBUG) {
            Log.i(TAG, String.format(format, args));
        }
    }
}
