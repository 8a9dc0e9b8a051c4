/*
 * Static entry point for the SDK. init creates one shared JalsaniaAdSDKBusiness and passes each
 * init to it through ThreadProxy.runOnMainThread. The play and lifecycle methods are reached
 * through getInstance and forward to that same business object. Play calls are sent to the main
 * thread, while pause, resume and destroy run on the caller's thread. Before init has created the
 * business object, the forwarding methods do nothing.
 */
package com.garvobex.onesdk.ad.manager;

import android.app.Activity;

import com.garvobex.onesdk.ad.manager.listener.JalsaniaAdListener;
import com.garvobex.onesdk.ad.manager.sdkInterface.IAdOpenInterface;
import com.garvobex.onesdk.common.thread.ThreadProxy;
import com.garvobex.onesdk.common.utils.ContextUtil;
import com.garvobex.onesdk.common.utils.LogUtil;

/**
 * 开发者需注意!!!!!!!!!!!!!!!!!!!!!!!!！！！！！！！！！！
 * 实体类和代码可能会被混淆!!!!!!!!!
 * 这些java类务必添加KEEP!!!!!!!!
 * 例如：
 * -keepattributes
 *
 * -keep class com.garvobex.onesdk.ad.manager.JalsaniaAdSDKManager {
 *      public void *(android.app.Activity);
 *      *;
 * }
 *
 * 等...
 */

public class JalsaniaAdSDKManager implements IAdOpenInterface {

    /**
     * Created on the first getInstance call; the constructor also stores itself here.
     */
    private static JalsaniaAdSDKManager instance;
    /**
     * Created by the first init with a non-null activity and listener, and never replaced. Later
     * inits reuse it with their own activity and listener.
     */
    private static JalsaniaAdSDKBusiness sdkBusiness;

    private JalsaniaAdSDKManager() {
        instance = this;
    }

    public static JalsaniaAdSDKManager getInstance() {
        if(instance == null) {
            instance = new JalsaniaAdSDKManager();
        }
        return instance;
    }

    /**
     * Throws IllegalStateException when the passed instance is null.
     */
    private void throwOnInstanceNull(JalsaniaAdSDKManager t) {
        if (t == null) {
            throw new IllegalStateException("JalsaniaAdSDKManager = null, please init instance first !");
        }
    }

    /**
     * A null activity or listener only logs and returns, so no state changes. ContextUtil.init is
     * repeated on every valid call.
     */
    public static void init(final Activity activity, final int runtime, final JalsaniaAdListener listener) {

        if (activity == null) {
            LogUtil.d("init error, activity = null");
            return;
        }

        if (listener == null) {
            LogUtil.d("init error, JalsaniaAdListener = null");
            return;
        }

        ContextUtil.init(activity);

        if (sdkBusiness == null) {
            sdkBusiness = new JalsaniaAdSDKBusiness(activity);
        }
        ThreadProxy.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The field is set above and never cleared, so this check finds the object already
                // created.
                if (sdkBusiness != null) {
                    sdkBusiness.init(activity, runtime, listener);
                }
            }
        });
    }

    /**
     * Posted to the main thread through ThreadProxy. Calls made before init are dropped because
     * sdkBusiness is still null.
     */
    @Override
    public void playIncentiveAd(final Activity activity, final String userId) {
        throwOnInstanceNull(instance);
        if (sdkBusiness != null) {
            ThreadProxy.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    sdkBusiness.playIncentiveAd(activity, userId);
                }
            });
        }
    }

    @Override
    public void playScreenAd(final Activity activity, final String userId) {
        throwOnInstanceNull(instance);
        if (sdkBusiness != null) {
            ThreadProxy.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    sdkBusiness.playScreenAd(activity, userId);
                }
            });
        }
    }

    /**
     * Runs on the caller's thread, unlike the play methods.
     */
    @Override
    public void onPause(Activity activity) {
        throwOnInstanceNull(instance);
        if (sdkBusiness != null) {
            sdkBusiness.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        throwOnInstanceNull(instance);
        if (sdkBusiness != null) {
            sdkBusiness.onResume(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        throwOnInstanceNull(instance);
        if (sdkBusiness != null) {
            sdkBusiness.onDestroy(activity);
        }
    }

}
