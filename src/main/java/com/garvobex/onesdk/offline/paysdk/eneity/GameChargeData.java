package com.garvobex.onesdk.offline.paysdk.eneity;

import java.io.Serializable;

/**
 * 游戏方传到sdk的下单支付接口数据实体.
 */
public class GameChargeData implements Serializable {

    /**
     * 游戏分配给商户的用户ID.
     */
    public String roleId;

    /**
     * 游戏分配给商户的用户的名字.
     */
    public String roleName;

    /**
     * 游戏为用户分配设置的服务器ID.
     */
    public String serverId;

    /**
     * 游戏为用户分配设置的服务器名称.
     */
    public String serverName;

    /**
     * 要充值的游戏币金额，目前传入的价格单位是"分", 例如要充值游戏币一元,则传入的值为100.
     */
    public String money;

    /**
     * 要充值的游戏币名字.
     */
    public String productName;

    /**
     * cp透传参数.
     */
    public String callBackInfo;

    /**
     * 支付结果通知地址.
     */
    public String notify_url;

    /**
     * 游戏支付订单号
     */
    public String partnerOrderId;

}
