/*
 * Wraps android.util.Log under one tag. Each single-message method passes its message through
 * String.valueOf, so a null message prints as "null" instead of throwing. Only d consults
 * ContextUtil and DebugUtil, so only d depends on their state.
 */
package com.garvobex.onesdk.common.utils;

import android.util.Log;

/**
 * The SDK's log, under the tag "BtOneSDK". d prints only while DebugUtil's log flag is on; e and p
 * always print.
 */
public class LogUtil {
    private static final String TAG = "BtOneSDK";

    /**
     * Before ContextUtil holds a context nothing is printed, and DebugUtil is not created yet: it
     * reads its flag once, and would keep it off for the whole run.
     */
    public static void d(String msg) {
        if (ContextUtil.getInstance() == null) {
            return;
        }
        // DebugUtil.getInstance is reached only after the context check above has passed.
        if (DebugUtil.getInstance().isLogFlag()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void p(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Prints the name followed directly by the value, e.g. p("roleId = ", "12").
     */
    public static void p(String name, String value) {
        Log.i(TAG, name + value);
    }
}
