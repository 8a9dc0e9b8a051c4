/*
 * Request body for /pay/getPayChannel, filled in by GetDataImpl. Unlike in OrderAndSignReqData,
 * its game and channel IDs are ints.
 */
package com.garvobex.onesdk.offline.paysdk.eneity;

import com.garvobex.onesdk.offline.manager.DeviceProperties;

/**
 * 获取渠道列表的请求实体.
 */
public class PayChannelListReqData {

    public DeviceProperties deviceProperties;   //设备信息

    public int channelId;                       //渠道ID

    public int gameId;                          //游戏ID

    public String userId;                       //百田ID

}
