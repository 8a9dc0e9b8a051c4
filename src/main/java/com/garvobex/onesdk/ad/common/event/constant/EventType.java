/*
 * Names each ad step that the network managers post in an AdEvent; the managers pick these by name
 * and pair them with numeric codes such as -20 for a failed load.
 */
package com.garvobex.onesdk.ad.common.event.constant;

/**
 * 广告事件类型
 */
public enum EventType {

    AD_INIT_SUCCESS,        // 广告初始化成功
    AD_INIT_FAIL,           // 广告初始化失败
    AD_CACHE_AVAILABLE,     // 自动缓存广告的可用对象
    AD_LOAD_START,          // 广告加载开始
    AD_LOAD_END,            // 广告加载结束
    AD_LOAD_ERROR,          // 广告加载出错
    AD_PLAY_START,          // 广告开场
    AD_PLAY_END,            // 广告闭场
    AD_PLAY_ERROR,          // 广告开场出错
    AD_VIDEO_OPEN,          // 视频广告打开
    AD_VIDEO_CLOSE,         // 视频广告被跳过或关闭
    AD_USER_LEFT_APP,       // 点击导致离开App
    AD_USER_GET_REWARD      // 用户达成奖励条件

}
