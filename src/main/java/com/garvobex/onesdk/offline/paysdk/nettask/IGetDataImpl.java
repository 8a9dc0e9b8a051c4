/*
 * Contract for the payment SDK's server calls, implemented by GetDataImpl. Each method starts an
 * asynchronous request and delivers the parsed reply through the OkHttpCallBack instead of
 * returning it.
 */
package com.garvobex.onesdk.offline.paysdk.nettask;

import com.garvobex.onesdk.common.sdkInterface.OkHttpCallBack;
import com.garvobex.onesdk.offline.frame.eneity.Args;
import com.garvobex.onesdk.offline.manager.BtUserInfo;
import com.garvobex.onesdk.offline.paysdk.eneity.ChargeData;
import com.garvobex.onesdk.offline.paysdk.eneity.PayResult;

/**
 * 下单支付的请求接口.
 */
public interface IGetDataImpl {

    public void getPayChannelList(int gameId, OkHttpCallBack httpResultListener);

    public void getOrderAndSign(ChargeData chargeData, Args args, BtUserInfo user, OkHttpCallBack httpResultListener) ;

    public void sendPayResult(PayResult payResult, OkHttpCallBack httpResultListener);

    public void initSdk(int gameId, int osType,int mini_channel, OkHttpCallBack httpResultListener);

}
