/*
 * Payment entry points: start a payment from SDKPaymentInfo, or request payment history.
 */
package com.garvobex.onesdk.offline.frame.sdkInterface;

import com.garvobex.onesdk.offline.frame.eneity.onesdk.SDKPaymentInfo;

public interface ISDKPay {
    void sdkPay(SDKPaymentInfo paymentInfo);
    void sdkPayHistory();
}
