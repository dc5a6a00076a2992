package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Tencent Bugly's CrashReport. The crash-report service is not reachable here, so nothing is
 * installed or sent: crashes go to the platform's own handler as they would without Bugly.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
