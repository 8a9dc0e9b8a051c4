/*
 * Stand-in for the Alipay SDK's PayTask (the real SDK and the Alipay app cannot be had here).
 * Billing is not rebuilt: pay() charges nothing and answers as Alipay does when the user leaves
 * the payment unpaid (resultStatus 6001, user cancelled).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    private static final String TAG = "AlipayStandIn";
    private static final String VERSION = "standin-1.0";
    /** Alipay's status for a payment the user cancelled. */
    private static final String STATUS_USER_CANCEL = "6001";

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /**
     * Like the real call this blocks the calling thread until Alipay answers, and must not run on
     * the main thread; here the answer comes at once.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Log.d(TAG, "pay from " + (mActivity == null ? "null" : mActivity.getClass().getSimpleName())
                + ", loading=" + isShowPayLoading + ", order=" + orderInfo);
        // orderInfo is only logged, never checked, so every order gets this answer, whereas the
        // real call first sends it to Alipay.
        return "resultStatus={" + STATUS_USER_CANCEL + "};memo={user cancelled};result={}";
    }

    public String getVersion() {
        return VERSION;
    }
}
