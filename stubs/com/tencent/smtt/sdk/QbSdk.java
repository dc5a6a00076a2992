package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the Tencent X5 (TBS) QbSdk. The X5 browser engine is not rebuilt: the WebView stand-in runs on
 * Android's own android.webkit engine, so there is no core to download and the callback hears at once that the
 * X5 core is not in use.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);

        void onCoreInitFinished();
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
