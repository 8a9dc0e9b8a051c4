/*
 * Order details returned in an order response, including id, currency and notify URL.
 */
package com.garvobex.onesdk.offline.frame.eneity;

public class OrderInfo {
    public int rate;
    public String goodsDesc;
    public String orderId;
    public String currency;
    public String notifyUrl;
}
