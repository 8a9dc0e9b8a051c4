/*
 * Request payload for the channel-definition call, carrying ids and device properties.
 */
package com.garvobex.onesdk.offline.frame.eneity;

/**
 * Description: 频道定义请求类
 */

public class AppChannelDefineReqData {

    public int oneId;
    public int platformIdSecond;
    public DeviceProperties deviceProperties;


}
