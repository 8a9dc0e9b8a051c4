/*
 * Carries the server's answer to an order request, nested in OrderAndSignRespData. Java
 * serialization of it also needs Args to be Serializable whenever extArgs is non-null.
 */
package com.garvobex.onesdk.offline.paysdk.eneity;

import com.garvobex.onesdk.offline.frame.eneity.Args;

import java.io.Serializable;

/**
 * 服务器端下单返回的数据.
 */
public class ChargeResult implements Serializable {

    /**
     * 百田订单号.
     */
    public String orderId;

    /**
     * 支付结果数据.
     */
    public String resultStr;

    public String agentId;

    /**
     * 下单支付结果时间戳. <br>
     */
    public String timestamp;

    /**
     * 支付结果通知的应用扩展参数.
     */
    public Args extArgs;

    /*
     * 支付的web页地址
     * */
    public String payWeb;


    /**
     * Lists only orderId, resultStr and agentId.
     */
    @Override
    public String toString() {
        return "ChargeResult:[" +
                "orderId=" + orderId +
                ", resultStr=" + resultStr +
                ", agentId=" + agentId +
                ']';
    }

}
