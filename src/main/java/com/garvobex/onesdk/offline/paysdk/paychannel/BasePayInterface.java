/*
 * Runs one payment attempt. pay() shows a progress dialog and asks GetDataImpl for an order and
 * signature, then passes the reply to the subclass's channelPay or reports failure. The reply is
 * kept in orderAndSignRespData. Each outcome reaches the caller through finishPay, which logs it
 * and forwards the status to the listener.
 */
package com.garvobex.onesdk.offline.paysdk.paychannel;

import android.app.Activity;

import com.garvobex.onesdk.common.sdkInterface.OkHttpCallBack;
import com.garvobex.onesdk.common.ui.SDKDialog;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.offline.frame.eneity.Args;
import com.garvobex.onesdk.offline.manager.BtUserInfo;
import com.garvobex.onesdk.offline.paysdk.eneity.ChargeData;
import com.garvobex.onesdk.offline.paysdk.eneity.OrderAndSignRespData;
import com.garvobex.onesdk.offline.paysdk.eneity.PayChannelInfo;
import com.garvobex.onesdk.offline.paysdk.nettask.GetDataImpl;

public abstract class BasePayInterface {

	private Activity act;
	private PayChannelInfo payChannel;
	private BtUserInfo userInfo;
	private ChargeData chargeData;

	private Args extArg;

	private OnPayListener onPayResult;

	private OrderAndSignRespData orderAndSignRespData;

	private SDKDialog sdkDialog;

	/**
	 * Every argument is stored as given. The dialog is built here so that pay() can show it before
	 * the request starts.
	 */
	public BasePayInterface(Activity activity, PayChannelInfo channel, ChargeData chargeData, Args args, BtUserInfo userInfo,
							OnPayListener onPayResult) {
		this.act = activity;
		this.payChannel = channel;
		this.extArg = args;
		this.chargeData = chargeData;
		this.onPayResult = onPayResult;
		this.userInfo = userInfo;
		sdkDialog = new SDKDialog(activity);

	}

	public void pay() {
		if (sdkDialog != null && !sdkDialog.isShowing()) {
			sdkDialog.showDialog("支付进行中...");
		}
		// Both callbacks dismiss the dialog first. A reply without a charge result is handled the
		// same as a network failure: status -1 is reported and the activity is closed. So
		// channelPay only ever runs with a non-null charge result.
		GetDataImpl.getInstance(act).getOrderAndSign(chargeData, extArg, userInfo, new OkHttpCallBack() {

			@Override
			public void onResponse(Object data) {
				sdkDialog.dismiss();
				orderAndSignRespData = (OrderAndSignRespData) data;
				if (orderAndSignRespData.getChargeResult() == null) {
					finishPay(-1, "获取签名失败");
					act.finish();
				} else {
					channelPay(act, orderAndSignRespData, payChannel, chargeData, onPayResult);
				}
			}

			@Override
			public void onFailure() {
				sdkDialog.dismiss();
				finishPay(-1, "获取签名失败");
				act.finish();

			}
		});
	}

	public abstract void channelPay(Activity activity, OrderAndSignRespData orderAndSignRespData, PayChannelInfo payChannel,
									ChargeData chargeData, OnPayListener onPayResult);

	/**
	 * Subclasses call this to report an outcome, and may override it. Status 0 means success and
	 * -1 means failure, as OnPayListener documents.
	 */
	public void finishPay(int orderStatus, String orderDescr) {
		LogUtil.d("支付渠道：" + payChannel.paymentName + "，支付结果：" + orderStatus + "," + orderDescr);
		onPayResult.onPayResult(orderStatus);
	}
}
