package com.garvobex.onesdk.ad.manager.listener;

/**
 * 广告回调接口
 */
public interface JalsaniaAdListener {

    /**
     * 广告SDK初始化成功回调
     */
    void onInitSuccess(int adPlatform, int adType);

    /**
     * 广告SDK初始化失败回调
     */
    void onInitFail(int code, String message, int adPlatform, int adType);

    /**
     * 广告缓存加载完成时候回调
     */
    void onAutoCacheAdAvailable(String adUnitId, int adPlatform, int adType);

    /**
     * 广告加载开始
     */
    void onLoadStart(String adUnitId, int adPlatform, int adType);

    /**
     * 广告加载错误
     */
    void onLoadError(int code, String message, int adPlatform, int adType);

    /**
     * 广告开始播放时回调
     */
    void onPlayStart(String adUnitId, int adPlatform, int adType);

    /**
     * 广告播放出错回调
     */
    void onPlayError(int code, String message, int adPlatform, int adType);

    /**
     * 广告播放结束时回调
     */
    void onPlayEnd(String adUnitId, int adPlatform, int adType);

    /**
     * 用户获得奖励时回调
     */
    void onUserGetReward(String currency, int amount, int adPlatform, int adType);

    /**
     * 用户离开应用程序
     */
    void onUserLeftApp(int adPlatform, int adType);


    /**
     * 广告页面开启时回调
     */
    void onVideoOpen(int adPlatform, int adType);

    /**
     * 广告页面关闭时候回调
     */
    void onVideoClose(int adPlatform, int adType);


}
