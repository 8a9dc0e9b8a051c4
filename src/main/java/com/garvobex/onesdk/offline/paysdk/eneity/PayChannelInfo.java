/*
 * One entry of the payment channel list returned by /pay/getPayChannel. getMoneyItems turns its
 * comma-separated amount string into whole units.
 */
package com.garvobex.onesdk.offline.paysdk.eneity;

import java.io.Serializable;

/**
 * 返回列表中的每个渠道实体.
 */
public class PayChannelInfo implements Serializable {

    private static String CLASS_NAME = PayChannelInfo.class.getSimpleName();

    public int paymentId;               // 支付的渠道id

    public String paymentType;          // 支付app的类型

    public String paymentName;          // 支付app的名字

    public String description;          // 支付app的描述

    public String notifyUrl;            // 渠道支付的通知地址

    public String viewType;             // 客户端界面呈现方式

    public String selectMoney;          // 支持的金额档位

    public String wapPayUrl;            // wap支付跳转地址

    public boolean isSelect = false;    // 是否选择

    /**
     * Splits selectMoney on commas and divides each value by 100 with integer division, so
     * "600,3000,150" gives [6, 30, 1]. selectMoney must be non-null, and each piece must be a
     * plain integer: a space, an empty piece or an empty string makes Integer.valueOf throw
     * NumberFormatException.
     */
    public int[] getMoneyItems(){
        String [] moneyStr=selectMoney.split(",");
        int[] money=new int[moneyStr.length];
        for ( int i = 0; i < moneyStr.length; i++ ) {
            money[i]=Integer.valueOf(moneyStr[i])/100;
        }
        return money;
    }

    @Override
    public String toString() {
        return "PayChannelInfo [paymentId=" + paymentId + ", paymentType="
                + paymentType + ", paymentName=" + paymentName
                + ", description=" + description + ", notifyUrl=" + notifyUrl
                + ", selectMoney=" + selectMoney + ", wapPayUrl=" + wapPayUrl
                + ", viewType=" + viewType + "]";
    }
}
