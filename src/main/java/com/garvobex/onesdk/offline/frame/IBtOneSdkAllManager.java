/*
 * Abstract entry point the game calls to start the SDK and pass on its lifecycle, account, role
 * and payment calls. sdkInit records the activity, points ContextUtil at it, builds the concrete
 * manager by reflection from a fixed class name, and hands the init info and listener to that
 * manager's sdkRequest. The static instance then serves getInstance. Every instance method
 * forwards unchanged to sdkRequest, so all behaviour lives in the ISDKInterface the subclass
 * supplies.
 */
package com.garvobex.onesdk.offline.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garvobex.onesdk.common.utils.ContextUtil;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.offline.frame.eneity.onesdk.GameRoleInfo;
import com.garvobex.onesdk.offline.frame.eneity.onesdk.SDKInitInfo;
import com.garvobex.onesdk.offline.frame.eneity.onesdk.SDKPaymentInfo;
import com.garvobex.onesdk.offline.frame.listener.OnSDKListener;
import com.garvobex.onesdk.offline.frame.sdkInterface.ISDKInterface;

import java.lang.reflect.Constructor;

/**
 * Entry point the game talks to. The channel manager subclass builds sdkRequest in its private
 * constructor from mCtx; every call below is handed on to that request object.
 */
public abstract class IBtOneSdkAllManager {

    /**
     * The manager is loaded by name, so this class needs no compile-time reference to it; if that
     * class is renamed or moved while this string stays the same, newManager throws.
     */
    private static final String MANAGER_CLASS_NAME = "com.garvobex.onesdk.offline.manager.BtOneSDKManager";

    @SuppressLint("StaticFieldLeak")
    protected static Context mCtx;
    /**
     * Replaced on every sdkInit, and read or written only under the class lock of the two
     * synchronized methods.
     */
    private static IBtOneSdkAllManager instance;

    /**
     * The forwarding methods below use this without a null check, so it must be set by the time
     * any of them is called.
     */
    protected ISDKInterface sdkRequest;

    /**
     * Each call builds a new manager for the activity in initInfo: ContextUtil is pointed at that
     * activity first, because the request's constructor reads its context from there.
     */
    public static synchronized void sdkInit(SDKInitInfo initInfo, OnSDKListener sdkListener) {
        // A null initInfo throws here, before any state changes.
        Activity activity = initInfo.getmCtx();
        mCtx = activity;
        ContextUtil.setContext(activity);
        ContextUtil.setCurrentActivity(activity);
        // If newManager throws, instance keeps the previous manager while mCtx and ContextUtil
        // already point to the new activity.
        instance = newManager();
        LogUtil.d("sdkInit, manager = " + instance.getClass().getSimpleName());
        // sdkInited runs while the class lock is held, so a getInstance call on another thread
        // waits until it returns.
        instance.sdkRequest.sdkInited(initInfo, sdkListener);
    }

    /**
     * Meant to be called after sdkInit; a manager built earlier has no context to work with.
     */
    public static synchronized IBtOneSdkAllManager getInstance() {
        if (instance == null) {
            // Same reflective build as in sdkInit, but no activity is recorded first.
            instance = newManager();
        }
        return instance;
    }

    private static IBtOneSdkAllManager newManager() {
        try {
            Class<?> clazz = Class.forName(MANAGER_CLASS_NAME);
            // Only a no-argument constructor is looked up, and setAccessible allows a private one
            // to be called.
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (IBtOneSdkAllManager) constructor.newInstance();
        } catch (Exception e) {
            LogUtil.e("can not build " + MANAGER_CLASS_NAME + ", " + e);
            // Any failure is logged and rethrown unchecked, so callers never receive a null
            // manager. This covers a missing class, no such constructor, a constructor that
            // throws, or a class that is not a subclass of this one.
            throw new IllegalStateException("can not build " + MANAGER_CLASS_NAME, e);
        }
    }

    /**
     * Returns whatever sdkRequest returns, null included.
     */
    public String getDevJson() {
        return sdkRequest.getDevJson();
    }

    public void sdkLogin() {
        sdkRequest.sdkLogin();
    }

    public String getCurrentUserId() {
        return sdkRequest.getCurrentUserId();
    }

    public void enterGame(GameRoleInfo gameRoleInfo) {
        sdkRequest.enterGame(gameRoleInfo);
    }

    public void sdkPay(SDKPaymentInfo paymentInfo) {
        sdkRequest.sdkPay(paymentInfo);
    }

    public void sdkPayHistory() {
        sdkRequest.sdkPayHistory();
    }

    public void sdkExit() {
        sdkRequest.sdkExit();
    }

    public void sdkDestroy() {
        sdkRequest.sdkDestroy();
    }

    /**
     * The lifecycle methods pass on the activity they are given; nothing here checks that it is
     * the one given to sdkInit.
     */
    public void onStart(Activity activity) {
        sdkRequest.onStart(activity);
    }

    public void onStop(Activity activity) {
        sdkRequest.onStop(activity);
    }

    public void onPause(Activity activity) {
        sdkRequest.onPause(activity);
    }

    public void onResume(Activity activity) {
        sdkRequest.onResume(activity);
    }

    public void onDestroy(Activity activity) {
        sdkRequest.onDestroy(activity);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        sdkRequest.onWindowFocusChanged(activity, hasFocus);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdkRequest.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        sdkRequest.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onBackPressed(Activity activity) {
        sdkRequest.onBackPressed(activity);
    }
}
