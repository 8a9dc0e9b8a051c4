/*
 * Hosts the payment screen. onCreate reads the channel list, charge data and extra Args from the
 * launching Intent and hands them to PayViewLayout2. Its confirm callback builds a ChargeData,
 * picks a BasePayInterface implementation by paymentId and starts it. Every outcome reaches
 * BtsdkManager.btpayresult, whether it comes from the channel's OnPayListener, a plugin result on
 * request 1010 or the back-button dialog. isPayConfirmed and preOrderId are shared between the
 * confirm path and the lifecycle callbacks: they stop a repeat submission of one order and close
 * the screen after the user returns from a payment page.
 */
package com.garvobex.onesdk.offline.paysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.ToastUtil;
import com.garvobex.onesdk.offline.frame.eneity.Args;
import com.garvobex.onesdk.offline.manager.BtsdkManager;
import com.garvobex.onesdk.offline.paysdk.eneity.ChargeData;
import com.garvobex.onesdk.offline.paysdk.eneity.GameChargeData;
import com.garvobex.onesdk.offline.paysdk.eneity.PayChannelInfo;
import com.garvobex.onesdk.offline.paysdk.paychannel.BasePayInterface;
import com.garvobex.onesdk.offline.paysdk.paychannel.OnPayListener;
import com.garvobex.onesdk.offline.paysdk.paychannel.ShengMobileCardPay;
import com.garvobex.onesdk.offline.paysdk.paychannel.ShengPay;
import com.garvobex.onesdk.offline.paysdk.paychannel.WeChatPay;
import com.garvobex.onesdk.offline.paysdk.paychannel.alipay.AliPay;
import com.garvobex.onesdk.offline.paysdk.ui.PayViewLayout2;
import com.garvobex.onesdk.offline.paysdk.ui.TipsDialog;

import java.util.ArrayList;

public class PayActivity extends Activity {

    /**
     * The launching Intent must carry a Serializable ArrayList<PayChannelInfo>, a GameChargeData
     * and an Args under these keys, because onCreate casts the extras directly to those types.
     */
    public static final String PAY_CHANNEL_LIST = "payChannelList";
    public static final String GAME_CHARGE_DATA = "gameChargeData";
    public static final String GAME_CHARGE_EXTDATA = "gameChargeExtData";

    private PayViewLayout2 mPayViewLayout2;
    private ArrayList<PayChannelInfo> payChannels;
    private BasePayInterface channelSDKpay;
    private Args extArg;
    /**
     * Becomes true only after a channel's pay() has returned, and is never reset; onRestart uses
     * it to close the screen.
     */
    private boolean isPayConfirmed;
    /**
     * Holds the partnerOrderId of the last submitted charge, so a later confirm with the same id
     * is refused for the life of this activity instance.
     */
    private String preOrderId;

    private ChargeData chargeData;
    private GameChargeData gameChargeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        payChannels = (ArrayList<PayChannelInfo>) getIntent().getSerializableExtra(PAY_CHANNEL_LIST);
        gameChargeData = (GameChargeData) getIntent().getSerializableExtra(GAME_CHARGE_DATA);
        extArg = (Args) getIntent().getSerializableExtra(GAME_CHARGE_EXTDATA);

        mPayViewLayout2 = new PayViewLayout2(this, payChannels, gameChargeData);
        mPayViewLayout2.setOnConfirmListener(onConfirmListener);
        setContentView(mPayViewLayout2.getPayView());
        BtsdkManager.getInstance(this).setPayActivity(this);
    }


    private PayViewLayout2.OnConfirmListener onConfirmListener = new PayViewLayout2.OnConfirmListener() {
        @Override
        public void onConfirm(final PayChannelInfo payChannel, String duoduoAcount, String duoduoPwd, String cardmoney,int operators_type) {

            // A new ChargeData is built on every confirm from the same gameChargeData, with the
            // numeric paymentId converted to a string.
            chargeData = new ChargeData(gameChargeData, payChannel.paymentId +"",duoduoAcount,duoduoPwd);

            LogUtil.d("payChannel：" + payChannel.paymentName);
            // The comparison ignores case, and a null partnerOrderId never counts as a duplicate,
            // so such charges are always allowed through.
            if(chargeData.partnerOrderId != null && chargeData.partnerOrderId.equalsIgnoreCase(preOrderId) ){
                ToastUtil.showMessageForShort("订单已提交，请勿重复提交");
                return;
            }

            switch (payChannel.paymentId){
                case PayViewLayout2.ALI_PAY_CHANNEL:
                    channelSDKpay = new AliPay(PayActivity.this, payChannel, BtsdkManager.getcurrentUser(), chargeData, extArg, onPayListener);

                    break;

                case PayViewLayout2.WECHAT_PAY_CHANNEL:

                    channelSDKpay = new WeChatPay(PayActivity.this, payChannel, chargeData, extArg, BtsdkManager.getcurrentUser(), onPayListener);
                    // The channel object is built before the check, but returning here skips pay()
                    // and leaves isPayConfirmed and preOrderId unchanged, so the user can still
                    // choose another channel.
                    if(!((WeChatPay)channelSDKpay).hasWeChat()){
                       ToastUtil.showMessageForShort("手机未安装微信，无法进行微信支付");
                        return;
                    }
                    break;

                case PayViewLayout2.SHENG_PAY_CHANNEL:
                    channelSDKpay = new ShengPay(PayActivity.this, payChannel, chargeData, extArg, BtsdkManager.getcurrentUser(), onPayListener);
                    break;

                case PayViewLayout2.RECHARGE_CARD_CHANNEL:
                    // The card channel checks its inputs in order: card value, operator (1, 2 or
                    // 3), card number, then password. Each failed check shows a toast and returns
                    // before pay(), leaving the state untouched.
                    if (TextUtils.isEmpty(cardmoney)){
                        ToastUtil.showMessageForShort("请选择充值卡面值");
                        return;
                    }
                    if (operators_type == 1 || operators_type == 2 || operators_type == 3){

                    }else {
                        ToastUtil.showMessageForShort("请选择运营商");
                        return;
                    }
                    if ((duoduoAcount == null || "".equals(duoduoAcount))){
                        ToastUtil.showMessageForShort("请先填写卡号");
                        return;
                    }
                    if (duoduoPwd == null || "".equals(duoduoPwd)){
                        ToastUtil.showMessageForShort("请先填写卡密");
                        return;
                    }
                    // Packs the card details into one underscore-separated string. For example,
                    // operator 2, card "123", password "456" and value "50" give "2_123_456_50".
                    // It is stored in appExt1 before ShengMobileCardPay is built, so the channel
                    // receives it.
                    duoduoAcount = operators_type + "_" + duoduoAcount + "_" + duoduoPwd + "_" + cardmoney;
                    chargeData.appExt1 = duoduoAcount;
                    channelSDKpay = new ShengMobileCardPay(PayActivity.this, payChannel, chargeData, extArg, BtsdkManager.getcurrentUser(), onPayListener);
                    break;


                default :
                    break;
            }
            // The duplicate-order guard and the close-on-restart flag are only updated after pay()
            // returns.
            channelSDKpay.pay();
            isPayConfirmed = true;
            preOrderId = chargeData.partnerOrderId;
        }
    };

    OnPayListener onPayListener = new OnPayListener() {
        @Override
        public void onPayResult(int code) {
            //支付
            if(code == 0){
                BtsdkManager.getInstance(PayActivity.this).btpayresult(true, "支付成功" , code);
            }else {
                BtsdkManager.getInstance(PayActivity.this).btpayresult(false, "支付失败" , code);
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        if(isPayConfirmed){//用户点击确认后，在第三方支付界面点击返回，会回到该界面，这时候自动点击返回，关闭该界面
            LogUtil.d("支付结束关闭页面");
            finish();
        }
    }

    private TipsDialog tipsDialog;
    @Override
    public void onBackPressed() {
        //调起返回提示
        if(tipsDialog == null){
            tipsDialog = new TipsDialog(this, "支付尚未完成，是否结束支付？","确认退出","继续支付");
            tipsDialog.setBtnVisible(true, true);
            tipsDialog.setOnConfirmListener(new TipsDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    LogUtil.d("支付取消");
                    tipsDialog.dismiss();
                    onPayListener.onPayResult(-2);
                    PayActivity.this.finish();
                }
            });
            tipsDialog.setOnCancelListener(new TipsDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1010 is handled. RESULT_OK with data passes on the plugin's
        // isPaySuccess, result and code extras; any other outcome is reported as a failure with
        // code -1.
        if(requestCode == 1010) {
            LogUtil.d("支付插件返回");
            if( (resultCode == RESULT_OK) && data != null){
                Bundle bundle = data.getExtras();
                //返回支付结果
                BtsdkManager.getInstance(this).btpayresult(bundle.getBoolean("isPaySuccess") , bundle.getString("result") , bundle.getInt("code"));
            }else {
                //返回错误结果
                BtsdkManager.getInstance(this).btpayresult(false, "支付失败" , -1);
            }
        }
    }
}
