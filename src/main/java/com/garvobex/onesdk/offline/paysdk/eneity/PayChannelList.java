/*
 * Holds the same payment channel fields as PayChannelInfo, but paymentType is an int and the
 * description and notify address are named descr and notify_url. It has no amount helper, and
 * isSelect starts false.
 */
package com.garvobex.onesdk.offline.paysdk.eneity;

/**
 * 返回列表中的每个渠道实体.
 */
public class PayChannelList {

    private static String CLASS_NAME = PayChannelList.class.getSimpleName();

    public int paymentId;               // 支付的渠道id

    public int paymentType;          // 支付app的类型

    public String paymentName;          // 支付app的名字

    public String descr;                // 支付app的描述

    public String notify_url;            // 渠道支付的通知地址

    public String viewType;             // 客户端界面呈现方式

    public String selectMoney;          // 支持的金额档位 单位：分

    public String wapPayUrl;            // wap支付跳转地址

    public boolean isSelect = false;    // 是否选择

    @Override
    public String toString() {
        // Labels descr as description and notify_url as notifyUrl, matching PayChannelInfo's
        // output format.
        return "PayChannelList [paymentId=" + paymentId + ", paymentType="
                + paymentType + ", paymentName=" + paymentName
                + ", description=" + descr + ", notifyUrl=" + notify_url
                + ", selectMoney=" + selectMoney + ", wapPayUrl=" + wapPayUrl
                + ", viewType=" + viewType + "]";
    }
}
