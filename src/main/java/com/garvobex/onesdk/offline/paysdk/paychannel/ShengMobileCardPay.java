/*
 * Handles prepaid-card payment, where the order-and-sign reply already carries the outcome.
 * Nothing is launched after the server answers.
 */
package com.garvobex.onesdk.offline.paysdk.paychannel;

import android.app.Activity;

import com.garvobex.onesdk.common.utils.ToastUtil;
import com.garvobex.onesdk.offline.frame.eneity.Args;
import com.garvobex.onesdk.offline.manager.BtUserInfo;
import com.garvobex.onesdk.offline.paysdk.eneity.ChargeData;
import com.garvobex.onesdk.offline.paysdk.eneity.OrderAndSignRespData;
import com.garvobex.onesdk.offline.paysdk.eneity.PayChannelInfo;

/**
 * 充值卡支付调用类
 *
 */

public class ShengMobileCardPay extends BasePayInterface {

    public ShengMobileCardPay(Activity activity, PayChannelInfo channel, ChargeData chargeData, Args args,
                              BtUserInfo userInfo, OnPayListener onPayResult) {
        super(activity, channel, chargeData, args, userInfo, onPayResult);
    }

    @Override
    public void channelPay(Activity activity, OrderAndSignRespData orderAndSignRespData, PayChannelInfo payChannel,
                           ChargeData chargeData, OnPayListener onPayResult) {

        // A result code of 200 counts as success and any other code as failure. Either branch
        // shows a short toast, reports 0 or -1 through finishPay and then closes the activity.
        if(orderAndSignRespData.getResult().getResultCode() == 200){
            ToastUtil.showMessageForShort("充值卡充值成功");
            finishPay(0, "支付成功");
            activity.finish();
        }else {
            ToastUtil.showMessageForShort("充值卡充值失败");
            finishPay(-1, "支付失败");
            activity.finish();
        }



    }
}
