/*
 * Declares the SDK's calls to its own server: fetching the channel definition, opening a session,
 * creating an order and listing pay history. Each takes an OkHttpCallBack for its answer instead
 * of returning one. submitPayInfo and recyle take no arguments, and getDevJson is the only method
 * here that returns a value.
 */
package com.garvobex.onesdk.offline.frame.sdkInterface;

import com.garvobex.onesdk.common.sdkInterface.OkHttpCallBack;
import com.garvobex.onesdk.offline.frame.eneity.AppChannelDefine;
import com.garvobex.onesdk.offline.frame.eneity.Args;
import com.garvobex.onesdk.offline.frame.eneity.ChargeData;
import com.garvobex.onesdk.offline.frame.eneity.OneUserInfo;
import com.garvobex.onesdk.offline.frame.eneity.SdkLoginCallBack;

/**
 * The one server's requests; each answer goes to the callback passed in.
 */
public interface IGetDataImpl {

    public void getAppChannelDefine(AppChannelDefine channelDefine, OkHttpCallBack ohcb);

    /**
     * Takes an SdkLoginCallBack in addition to the OkHttpCallBack that gets the server's answer.
     */
    public void getBtSession(AppChannelDefine channelDefine, SdkLoginCallBack callBack,
                             Args args, OkHttpCallBack httpResultListener);

    public void getBtOrderInfo(ChargeData chargeData, OneUserInfo userInfo, Args args, OkHttpCallBack frameHttpResultListener);

    public void getPayHistoryRecords(String userId, String roleId, int gameId, int oneId, int nearestMonth, int limit, OkHttpCallBack httpResultListener);

    public void submitPayInfo();

    public void recyle();

    public String getDevJson();
}
