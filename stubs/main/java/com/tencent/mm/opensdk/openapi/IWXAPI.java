/*
 * Stand-in for the WeChat Open SDK's IWXAPI (the real SDK and the WeChat app cannot be had here):
 * the members WeChatPay calls.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * The SDK's sendReq takes any BaseReq.
     */
    boolean sendReq(PayReq req);

    boolean isWXAppInstalled();
}
