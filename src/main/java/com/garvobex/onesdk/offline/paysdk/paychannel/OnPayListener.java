/*
 * Callback that receives the final integer status of one payment attempt.
 */
package com.garvobex.onesdk.offline.paysdk.paychannel;

public interface OnPayListener {
	/**
	 * 支付结果回调
	 * @param orderStatus 0:支付成功
	 *                    -1:支付失败
	 */
	void onPayResult(int orderStatus);

}
