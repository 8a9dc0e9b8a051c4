/*
 * Forwards SDK results to an OnSDKListener on the main thread: init, login, logout, exit, pay and
 * pay history. Each method wraps the listener call in a Runnable and hands it to ThreadProxy's
 * runOnMainThread, so the listener never runs on the caller's thread. The null check happens
 * inside the Runnable, so a null listener silently drops the result. Result codes and data pass
 * through unchanged, and the class keeps no state besides its singleton.
 */
package com.garvobex.onesdk.offline.frame.utils;

import com.garvobex.onesdk.common.thread.ThreadProxy;
import com.garvobex.onesdk.offline.frame.eneity.PayHistoryList;
import com.garvobex.onesdk.offline.frame.eneity.onesdk.LoginReusltInfo;
import com.garvobex.onesdk.offline.frame.listener.OnSDKListener;

import java.util.ArrayList;

public class OneSDKUtil {
    /**
     * Created on the first getInstance call and kept for the life of the process. The class has no
     * fields, so any instance behaves the same as another.
     */
    private static OneSDKUtil instance;
    private OneSDKUtil() {

    }

    public static OneSDKUtil getInstance() {
        if (instance == null) {
            instance = new OneSDKUtil();
        }
        return instance;
    }

    /**
     * resultCode is captured as a final local, so the deferred Runnable delivers the value from
     * call time even if it runs later.
     */
    public void onInit(final OnSDKListener listener, final int resultCode) {
        ThreadProxy.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInit(resultCode);
                }
            }
        });
    }

    /**
     * info is captured by reference and handed on as is, including when it is null. Only the
     * listener decides what a null info with a given code means.
     */
    public void onLogin(final OnSDKListener listener, final LoginReusltInfo info, final int resultCode) {
        ThreadProxy.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLogin(info, resultCode);
                }
            }
        });
    }

    public void onLogout(final OnSDKListener listener, final int resultCode) {
        ThreadProxy.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLogout(resultCode);
                }
            }
        });
    }

    public void onExit(final OnSDKListener listener, final int resultCode) {
        ThreadProxy.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExit(resultCode);
                }
            }
        });
    }

    /**
     * Carries only a result code; no order data reaches the listener through this path.
     */
    public void onPay(final OnSDKListener listener, final int resultCode) {
        ThreadProxy.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPay(resultCode);
                }
            }
        });
    }

    /**
     * The list is captured by reference, so changes the caller makes before the Runnable runs are
     * what the listener sees; resultCode is passed through unchanged.
     */
    public void onPayHistory(final OnSDKListener listener, final ArrayList<PayHistoryList> payHistoryList, final int resultCode) {
        ThreadProxy.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPayHistory(payHistoryList, resultCode);
                }
            }
        });
    }

}
