/*
 * Success callback takes a data string; failure also takes an error code.
 */
package com.garvobex.onesdk.offline.paysdk.paychannel;

public abstract class OnPayResultListener {
	public abstract void onSuccess(String data);

	public abstract void onFail(String data, int errorCode);

}
