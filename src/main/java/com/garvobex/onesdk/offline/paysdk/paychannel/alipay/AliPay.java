/*
 * Runs an Alipay payment. channelPay starts a worker thread that calls PayTask.pay with the signed
 * order string. The raw result returns to mHandler as a SDK_PAY_FLAG message, and the handler
 * parses it into aliPayResult and maps its status to finishPay. This class extends finishPay so
 * that, after the listener is told, the parsed result is also sent to the server.
 */
package com.garvobex.onesdk.offline.paysdk.paychannel.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.garvobex.onesdk.common.sdkInterface.OkHttpCallBack;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.offline.frame.eneity.Args;
import com.garvobex.onesdk.offline.manager.BtUserInfo;
import com.garvobex.onesdk.offline.paysdk.eneity.ChargeData;
import com.garvobex.onesdk.offline.paysdk.eneity.OrderAndSignRespData;
import com.garvobex.onesdk.offline.paysdk.eneity.PayChannelInfo;
import com.garvobex.onesdk.offline.paysdk.nettask.GetDataImpl;
import com.garvobex.onesdk.offline.paysdk.paychannel.BasePayInterface;
import com.garvobex.onesdk.offline.paysdk.paychannel.OnPayListener;

public class AliPay extends BasePayInterface {

    /**
     * Message code that marks the pay result, so handleMessage can tell it apart from any other
     * message.
     */
    private static final int SDK_PAY_FLAG = 1;

    private Activity act;

    /**
     * Set only by the handler. It stays null if finishPay runs before any Alipay result arrives,
     * for example after the base class's signature failure, and in that case nothing is uploaded.
     */
    private PayResult aliPayResult;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    aliPayResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = aliPayResult.getResult();

                    String resultStatus = aliPayResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    LogUtil.d("支付宝支付结果：" + resultInfo + "," + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finishPay(0, "支付成功");
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // 结果确认中，不回调
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的其他错误
                            finishPay(-1, "支付失败");
                        }
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void finishPay(int orderStatus, String orderDescr) {
        super.finishPay(orderStatus, orderDescr);
        // Both upload callbacks are empty, so a failed upload never changes the status already
        // given to the listener.
        if (aliPayResult != null) {

            // 上报支付宝支付结果，回调无需处理
            GetDataImpl.getInstance(act).sendAliPayResult(aliPayResult, new OkHttpCallBack() {

                @Override
                public void onResponse(Object data) {
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * Unlike the other channels, this constructor takes userInfo before chargeData; the super call
     * puts them back in the base order.
     */
    public AliPay(Activity activity, PayChannelInfo channel, BtUserInfo userInfo, ChargeData chargeData, Args args,
                  OnPayListener onPayResult) {
        super(activity, channel, chargeData, args, userInfo, onPayResult);
        this.act = activity;

    }

    @Override
    public void channelPay(final Activity act, OrderAndSignRespData orderAndSignRespData, PayChannelInfo payChannel,
                           ChargeData chargeData, OnPayListener onPayResult) {
        // getChargeResult is non-null here because the base class calls channelPay only when it
        // is.
        final String payInfo = orderAndSignRespData.getChargeResult().resultStr;
        LogUtil.d("支付宝提交数据:" + payInfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(act);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                LogUtil.d("AliPay version = " + alipay.getVersion() + ", data = " + result);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
