/*
 * Order response that holds the common result, the order details and extra data.
 */
package com.garvobex.onesdk.offline.frame.eneity;

public class OrderRespData {
    public CommonResult result;
    public OrderInfo orderInfo;
    public Args extData;
}
