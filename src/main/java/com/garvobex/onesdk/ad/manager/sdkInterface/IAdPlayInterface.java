package com.garvobex.onesdk.ad.manager.sdkInterface;

import android.app.Activity;

/**
 * 广告播放的接口
 */
public interface IAdPlayInterface {

    /**
     * 播放激励广告
     * @param activity 当前Activity
     * @param userId 用户ID
     */
    void playIncentiveAd(Activity activity, String userId);

    /**
     * 播放插屏广告
     * @param activity 当前Activity
     * @param userId 用户ID
     */
    void playScreenAd(Activity activity, String userId);

}
