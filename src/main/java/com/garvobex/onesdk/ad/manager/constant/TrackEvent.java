/*
 * Defines string event codes for ad request, success, rewarded ad completion and play error.
 */
package com.garvobex.onesdk.ad.manager.constant;

/**
 * 上报的事件
 */
public class TrackEvent {
    public static final String DATA_EVENT_PLAY_AD_REQUEST = "500301";
    public static final String DATA_EVENT_PLAY_AD_SUCCESS = "500302";
    public static final String DATA_EVENT_PLAY_INCENTIVE_AD_COMPLETED = "500303";

    public static final String DATA_EVENT_PLAY_AD_ERROR = "500405";

}
