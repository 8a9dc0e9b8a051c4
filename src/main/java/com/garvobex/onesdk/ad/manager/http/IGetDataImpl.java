/*
 * Contract for asynchronously fetching ad rule info, implemented by GetDataImpl.
 */
package com.garvobex.onesdk.ad.manager.http;

import com.garvobex.onesdk.common.sdkInterface.OkHttpCallBack;

/**
 * 请求接口的接口
 */
public interface IGetDataImpl {

    public void getAdRuleInfo(String userId, int adType, OkHttpCallBack callBack);

}
