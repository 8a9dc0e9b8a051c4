/*
 * Request body for /pay/addOrder, filled in by GetDataImpl.getOrderAndSign. partnerId, timestamp
 * and sign come from Args arg1 to arg3, and gameId and channelId hold ints turned into strings.
 */
package com.garvobex.onesdk.offline.paysdk.eneity;

import com.garvobex.onesdk.offline.manager.DeviceProperties;

/**
 * 下单请求实体.
 */
public class OrderAndSignReqData {

    public String partnerId;

    public String timestamp;

    public String sign;

    public DeviceProperties deviceProperties;           //设备信息

    public ChargeData chargeData;                       //支付数据

    public String gameId;                               //游戏ID

    public String channelId;                            //渠道ID

    public String userId;                               //百田ID

}
