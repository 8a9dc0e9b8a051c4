/*
 * Payment outcome the client reports to /pay/getOrder, wrapped in PayResultReqData by
 * GetDataImpl.sendPayResult. orderStatus is an int and is 0 until set.
 */
package com.garvobex.onesdk.offline.paysdk.eneity;

/**
 * 充值结果描述.
 */
public class PayResult {

    private static String CLASS_NAME = PayResult.class.getSimpleName();

    public String paymentId;    // 支付的app的id

    public String orderId;      // 支付返回的交易号或订单号

    public int orderStatus;     // 交易状态

    public String orderDescr;

    @Override
    public String toString() {
        return "PayResult [paymentId=" + paymentId
                + ", orderId=" + orderId + ", orderStatus="
                + orderStatus + ", orderDescr=" + orderDescr + "]";
    }
}
