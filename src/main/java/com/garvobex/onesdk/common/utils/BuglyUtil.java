/*
 * Forwards handled errors to Bugly's CrashReport so they are reported without crashing the app;
 * the String overload first wraps the message in an exception.
 */
package com.garvobex.onesdk.common.utils;

import com.garvobex.onesdk.common.exception.OneSdkLogException;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Hands caught errors to the crash report service. A message alone travels as a
 * OneSdkLogException.
 */
public class BuglyUtil {

    public static void postCatchedException(String errorMsg) {
        postCatchedException(new OneSdkLogException(errorMsg));
    }

    public static void postCatchedException(Throwable throwable) {
        // A null throwable is dropped without a report.
        if (throwable == null) {
            return;
        }
        CrashReport.postCatchedException(throwable);
    }
}
