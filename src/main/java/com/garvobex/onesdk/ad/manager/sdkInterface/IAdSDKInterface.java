/*
 * Tops the ad interface chain, adding init with an activity, runtime value and listener.
 */
package com.garvobex.onesdk.ad.manager.sdkInterface;

import android.app.Activity;

import com.garvobex.onesdk.ad.manager.listener.JalsaniaAdListener;

/**
 * 广告初始化的接口
 */
public interface IAdSDKInterface extends IAdOpenInterface{

    public void init(Activity activity, int runtime, JalsaniaAdListener adListener);

}
