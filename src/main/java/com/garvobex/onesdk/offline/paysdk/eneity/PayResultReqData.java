/*
 * Request body for /pay/getOrder: the device properties plus the PayResult being reported.
 */
package com.garvobex.onesdk.offline.paysdk.eneity;

import com.garvobex.onesdk.offline.manager.DeviceProperties;

/**
 * 充值结果请求实体.
 */
public class PayResultReqData {

    public DeviceProperties deviceProperties;

    public PayResult payResult;

}
