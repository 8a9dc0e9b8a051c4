/*
 * Stand-in for the WeChat Open SDK's PayReq (the real SDK cannot be had here): the fields
 * WeChatPay fills in.
 */
package com.tencent.mm.opensdk.modelpay;

/**
 * Unlike the SDK's PayReq, this has no BaseReq parent and no checkArgs.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
