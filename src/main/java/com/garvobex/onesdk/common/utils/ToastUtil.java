/*
 * Shows a short or long toast. show posts a Runnable through ThreadProxy so the Toast is built on
 * the main thread. The context is read inside that Runnable, when it runs rather than when show
 * was called.
 */
package com.garvobex.onesdk.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.garvobex.onesdk.common.thread.ThreadProxy;

/**
 * Shows toasts with ContextUtil's context, always from the main thread. Nothing is shown while
 * ContextUtil holds no context.
 */
public class ToastUtil {

    public static void showMessageForShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showMessageForLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(final String message, final int duration) {
        ThreadProxy.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Context context = ContextUtil.getContext();
                if (context == null) {
                    // Logged with LogUtil.e, which prints whatever the debug flag is.
                    LogUtil.e("ToastUtil: no context, toast not shown: " + message);
                    return;
                }
                Toast.makeText(context, message, duration).show();
            }
        });
    }
}
