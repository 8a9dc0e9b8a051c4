/*
 * Web payment channel: opens SftWebPayActivity with the signed post data and the payment URL taken
 * from the charge result.
 */
package com.garvobex.onesdk.offline.paysdk.paychannel;

import android.app.Activity;
import android.content.Intent;

import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.offline.frame.eneity.Args;
import com.garvobex.onesdk.offline.manager.BtUserInfo;
import com.garvobex.onesdk.offline.paysdk.activity.SftWebPayActivity;
import com.garvobex.onesdk.offline.paysdk.eneity.ChargeData;
import com.garvobex.onesdk.offline.paysdk.eneity.OrderAndSignRespData;
import com.garvobex.onesdk.offline.paysdk.eneity.PayChannelInfo;

/**
 * 网页支付调用类
 *
 */

public class ShengPay extends BasePayInterface{

	public ShengPay(Activity activity, PayChannelInfo channel, ChargeData chargeData, Args args, BtUserInfo userInfo,
					OnPayListener onPayResult) {
		super(activity, channel, chargeData, args, userInfo, onPayResult);
	}

	@Override
	public void channelPay(Activity activity, OrderAndSignRespData orderAndSignRespData, PayChannelInfo payChannel,
						   final ChargeData chargeData, OnPayListener onPayResult) {
		// The base class only calls this with a charge result present, so this check matters only
		// when channelPay is called directly. If it fails, a log line is written and no status
		// reaches the listener from here. The extra keys "postdata" and "payurl" must match the
		// keys the receiving activity reads.
		if (orderAndSignRespData != null && orderAndSignRespData.getChargeResult() != null) {
			// 承接页面的跳转
			Intent intent = new Intent(activity, SftWebPayActivity.class);
			intent.putExtra("postdata", orderAndSignRespData.getChargeResult().resultStr);
			intent.putExtra("payurl", orderAndSignRespData.getChargeResult().payWeb);
			activity.startActivity(intent);
		} else {
			LogUtil.d("get the orderAndSign is null");
		}

	}

	
}
