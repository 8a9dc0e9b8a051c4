/*
 * Builds a WeChat PayReq from the fields of the charge result and sends it through the WeChat open
 * SDK. hasWeChat lets a caller check first that the app is installed. The app id is kept in a
 * static field so other code can read it through getWXAppId after the request is sent.
 */
package com.garvobex.onesdk.offline.paysdk.paychannel;

import android.app.Activity;

import com.garvobex.onesdk.offline.frame.eneity.Args;
import com.garvobex.onesdk.offline.manager.BtUserInfo;
import com.garvobex.onesdk.offline.paysdk.eneity.ChargeData;
import com.garvobex.onesdk.offline.paysdk.eneity.OrderAndSignRespData;
import com.garvobex.onesdk.offline.paysdk.eneity.PayChannelInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付调用类
 *
 */
public class WeChatPay extends BasePayInterface {

    private Activity act;

    /**
     * Returns null until channelPay has run once. After that it holds the id from the most recent
     * order, shared by all instances.
     */
    public static String getWXAppId() {
        return appId;
    }

    private static String appId;

    public WeChatPay(Activity activity, PayChannelInfo channel, ChargeData chargeData, Args args,
                     BtUserInfo userInfo, OnPayListener onPayResult) {
        super(activity, channel, chargeData, args, userInfo, onPayResult);
        this.act = activity;
    }

    @Override
    public void channelPay(Activity activity, OrderAndSignRespData orderAndSignRespData, PayChannelInfo payChannel,
                           ChargeData chargeData, OnPayListener onPayResult) {
        // The generic extArgs slots map onto request fields: arg1 is the app id, arg2 the prepay
        // id, arg3 the nonce and arg4 the package value. agentId becomes the partner id and
        // resultStr the signature.
        appId = orderAndSignRespData.getChargeResult().extArgs.arg1;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = orderAndSignRespData.getChargeResult().agentId;
        request.prepayId = orderAndSignRespData.getChargeResult().extArgs.arg2;
        request.packageValue = orderAndSignRespData.getChargeResult().extArgs.arg4;
        request.nonceStr = orderAndSignRespData.getChargeResult().extArgs.arg3;
        request.timeStamp = orderAndSignRespData.getChargeResult().timestamp;
        request.sign = orderAndSignRespData.getChargeResult().resultStr;
        api.sendReq(request);
    }

    /**
     * 判断是否安装微信
     */
    public boolean hasWeChat(){
        // A null app id is passed because only the install check is needed, not a registered app.
        IWXAPI api = WXAPIFactory.createWXAPI(act, null);
        return api.isWXAppInstalled();
    }

}
