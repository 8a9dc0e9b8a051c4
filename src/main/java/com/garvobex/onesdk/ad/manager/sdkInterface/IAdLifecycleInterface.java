/*
 * Adds Activity resume, pause and destroy hooks to the ad play methods.
 */
package com.garvobex.onesdk.ad.manager.sdkInterface;

import android.app.Activity;

/**
 * 广告各个生命周期的接口
 */
public interface IAdLifecycleInterface extends IAdPlayInterface {
    void onResume(Activity activity); //恢复广告

    void onPause(Activity activity); //暂停广告

    void onDestroy(Activity activity); //销毁广告


}
