/*
 * Public fields for an order's result: order id, notify address, descriptions, a rate and extra
 * Args, which may be null.
 */
package com.garvobex.onesdk.offline.frame.eneity;

/**
 * Description: 下单结果，交给渠道支付
 */
public class ChargeResult {
    public String orderId;
    public String notifyUrl;
    public String produceDesc;
    public String goodsName;
    public int rate;
    public Args extData;
}
