/*
 * Stand-in for Tencent Bugly's CrashReport (the real crash report SDK cannot be had here): the
 * caught errors that BuglyUtil hands over are written to the log instead of being uploaded.
 */
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void postCatchedException(Throwable thr) {
        if (thr == null) {
            return;
        }
        Log.e(TAG, "postCatchedException: " + thr, thr);
    }
}
