/*
 * Connects the generic BtSdkBusiness bridge to BtsdkManager, which is always fetched as a
 * singleton from the application context. targetSdkInit hands btAccountListener to btinit; it is
 * the only account listener this class gives BtsdkManager, since btlogin, btlogout and btexit take
 * none, and it turns each callback into a call on getTargetsdkListener(). Payments follow a
 * separate path: targetSDkPay builds a GameChargeData from the payment info, the base class's role
 * info and the server's charge result, then passes a per-call listener that reports straight to
 * the caller. Most UI and lifecycle hooks are empty, and activity results are forwarded after the
 * base class sees them.
 */
package com.garvobex.onesdk.offline.manager.jalsania;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garvobex.onesdk.common.utils.ContextUtil;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.ManifestUtil;
import com.garvobex.onesdk.common.utils.OkHttpUtil;
import com.garvobex.onesdk.offline.accountsdk.listener.BtsdkListener;
import com.garvobex.onesdk.offline.frame.BtSdkBusiness;
import com.garvobex.onesdk.offline.frame.eneity.Args;
import com.garvobex.onesdk.offline.frame.eneity.ChargeResult;
import com.garvobex.onesdk.offline.frame.eneity.SdkLoginCallBack;
import com.garvobex.onesdk.offline.frame.eneity.onesdk.SDKInitInfo;
import com.garvobex.onesdk.offline.frame.eneity.onesdk.SDKPaymentInfo;
import com.garvobex.onesdk.offline.frame.listener.OnSDKListener;
import com.garvobex.onesdk.offline.frame.listener.OnTargetsdkListener;
import com.garvobex.onesdk.offline.manager.BtUserInfo;
import com.garvobex.onesdk.offline.manager.BtsdkManager;
import com.garvobex.onesdk.offline.paysdk.eneity.GameChargeData;
import com.garvobex.onesdk.offline.paysdk.paychannel.OnPayResultListener;

import java.math.BigDecimal;
import java.util.Map;

public class JalsaniaSdkRequest extends BtSdkBusiness {

    public JalsaniaSdkRequest(Context mCtx) {

    }

    @Override
    public void sdkInited(SDKInitInfo initInfo, OnSDKListener sdkListener) {
        super.sdkInited(initInfo, sdkListener);

    }

    @Override
    public void targetsdkLogin(OnTargetsdkListener targetsdkListener) {
        BtsdkManager.getInstance(ContextUtil.getContext()).btlogin();
    }

    @Override
    public void targetsdkLogout(OnTargetsdkListener onTargetsdkListener) {
        BtsdkManager.getInstance(ContextUtil.getContext()).btlogout();
    }

    @Override
    public void showToolFloat(Activity mCtx) {

    }

    @Override
    public void removeToolFloat(Activity mCtx) {

    }


    /**
     * Receives BtsdkManager's account callbacks. onInit, onLogout and onExit report success
     * whatever code arrives, and onPay ignores its code because payment results come through the
     * OnPayResultListener built in targetSDkPay.
     */
    BtsdkListener btAccountListener = new BtsdkListener() {

        @Override
        public void onInit(int code) {
            getTargetsdkListener().onInitSuccess();
        }

        @Override
        public void onLogin(BtUserInfo btUserInfo, int code) {
            // Only code 0 counts as a login; any other value, including a non-null user, goes to
            // onLoginFail with that same code.
            if (code == 0) {
                SdkLoginCallBack scb = new SdkLoginCallBack();
                scb.userId = btUserInfo.jalsaniaId;
                scb.token = btUserInfo.getToken();
                Args args = new Args();
                // arg1 carries the integer "garvobexId" manifest meta-data as a string, so a value
                // of 1001 becomes "1001".
                args.arg1 = String.valueOf(ManifestUtil.getIntMetaData(ContextUtil.getContext(), "garvobexId"));
                getTargetsdkListener().onLoginSuccess(scb, args);
            } else {
                // The failure text is a fixed prefix, followed by the user info serialised by
                // OkHttpUtil's Gson when that info is not null.
                StringBuilder msg = new StringBuilder("登录失败");
                if (btUserInfo != null) {
                    msg.append(", ");
                    msg.append(OkHttpUtil.getInstance(ContextUtil.getContext()).getGson().toJson(btUserInfo));
                }
                getTargetsdkListener().onLoginFail(msg.toString(), code);
            }
        }

        @Override
        public void onPay(int code) {

        }

        @Override
        public void onLogout(int code) {
            getTargetsdkListener().onLogoutSuccess();
        }

        @Override
        public void onExit(int code) {
            getTargetsdkListener().onExitSuccess();
        }
    };

    @Override
    public String getSDKVersionName() {
        return "v1.0.0";
    }

    @Override
    public void targetSdkInit(OnTargetsdkListener targetsdkListener) {
        BtsdkManager.getInstance(ContextUtil.getContext()).btinit(btAccountListener);
    }

    @Override
    public void targetSDkPay(SDKPaymentInfo payinfo, ChargeResult chargeResult, OnTargetsdkListener listener) {
        // A null extData fails at once with code -34, and BtsdkManager is never called.
        if (chargeResult.extData == null) {
            listener.onPayFail("extData is null", -34);
        } else {
            LogUtil.d("extData = " + chargeResult.extData.toString());
            GameChargeData chargeData = new GameChargeData();
            chargeData.roleId = payinfo.getRoleId();
            // roleId comes from the payment info, but the role name and the server fields come
            // from the base class's getRoleInfo(), so role info must already be set before paying.
            chargeData.roleName = getRoleInfo().getRoleName();
            chargeData.serverId = getRoleInfo().getServerId();
            chargeData.serverName = getRoleInfo().getServerName();
            // The amount goes through its string form so BigDecimal keeps the printed digits, then
            // it is scaled by 100: a money value of 6.5 becomes "6.5" × 100 = "650.0".
            BigDecimal money = new BigDecimal(String.valueOf(payinfo.getMoney()));
            chargeData.money = money.multiply(new BigDecimal("100")).toString();
            chargeData.productName = payinfo.getProductName();
            chargeData.callBackInfo = payinfo.getCallBackStr();
            chargeData.notify_url = chargeResult.notifyUrl;
            chargeData.partnerOrderId = chargeResult.orderId;
            Args extData = chargeResult.extData;
            // Results go to the listener passed for this payment, not to getTargetsdkListener().
            OnPayResultListener onPayResultListener = new OnPayResultListener() {

                @Override
                public void onSuccess(String data) {
                    listener.onPaySuccess(data);
                }

                @Override
                public void onFail(String data, int errorCode) {
                    listener.onPayFail(data, errorCode);
                }
            };
            BtsdkManager.getInstance(ContextUtil.getContext()).btpay(chargeData, extData, onPayResultListener);
        }
    }

    @Override
    public void targetsdkExit(OnTargetsdkListener onTargetsdkListener) {
        BtsdkManager.getInstance(ContextUtil.getContext()).btexit();
    }

    @Override
    public boolean isexitbyExitView() {
        return false;
    }

    @Override
    public void showUserCenter() {
        BtsdkManager.getInstance(ContextUtil.getContext()).btUserCenter();
    }

    @Override
    public boolean isShowUserCenterButton() {
        return false;
    }

    @Override
    public void showBBSpage() {
        BtsdkManager.getInstance(ContextUtil.getContext()).btbbs();
    }

    @Override
    public void showWebBrowser(Activity activity, String url, boolean isUseBrowser) {
        BtsdkManager.getInstance(ContextUtil.getContext()).btWebBrowser(activity, url, isUseBrowser);
    }

    @Override
    public void showUI(int go2Code) {

    }

    @Override
    public void rateUs(Activity activity) {

    }

    @Override
    public void onFinishNewRoleTutorial() {

    }

    @Override
    public void onObtainNewRolePack() {

    }

    /**
     * The base class handles the result first, and then BtsdkManager gets the same activity, codes
     * and intent.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        BtsdkManager.getInstance(ContextUtil.getContext()).onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public Context attachBaseContext(Context context) {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onWindowFocusChanged(Activity act, boolean hasFocus) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void trackEvent(String eventName, String eventToken, Map<String, String> extendParams) {

    }

}
