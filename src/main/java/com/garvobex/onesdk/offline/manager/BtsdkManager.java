/*
 * Central entry point the game calls for init, login, user center, forum, web pages, payment,
 * logout and exit. btinit reports success at once, then registers a connectivity receiver whose
 * network-available events send the server init request. Login and payment open SdkActivity or
 * PayActivity, and their flows come back through jsLogin, jsLogout and btpayresult. Login state,
 * held in isLogin and the static mcurrentUser, gates the user center, forum and in-app browser.
 * The js* and dialog methods cast mctx to Activity, so getInstance must first be called with an
 * Activity. btexit tears down the receiver and all state and drops the singleton.
 */
package com.garvobex.onesdk.offline.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.garvobex.onesdk.common.sdkInterface.OkHttpCallBack;
import com.garvobex.onesdk.common.ui.SDKDialog;
import com.garvobex.onesdk.common.utils.DebugUtil;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.ManifestUtil;
import com.garvobex.onesdk.common.utils.NetworkUtil;
import com.garvobex.onesdk.common.utils.ToastUtil;
import com.garvobex.onesdk.offline.accountsdk.activity.BBSActivity;
import com.garvobex.onesdk.offline.accountsdk.activity.SdkActivity;
import com.garvobex.onesdk.offline.accountsdk.interaction.SdkManageCenter;
import com.garvobex.onesdk.offline.accountsdk.listener.BtsdkListener;
import com.garvobex.onesdk.offline.frame.activity.BrowserActivity;
import com.garvobex.onesdk.offline.frame.broadcast.NetworkBroadcastReceiver;
import com.garvobex.onesdk.offline.frame.eneity.Args;
import com.garvobex.onesdk.offline.frame.listener.OnNetworkListener;
import com.garvobex.onesdk.offline.paysdk.activity.PayActivity;
import com.garvobex.onesdk.offline.paysdk.eneity.GameChargeData;
import com.garvobex.onesdk.offline.paysdk.eneity.PayChannelListRespData;
import com.garvobex.onesdk.offline.paysdk.nettask.GetDataImpl;
import com.garvobex.onesdk.offline.paysdk.paychannel.OnPayResultListener;
import com.google.gson.Gson;

/**
 * @description 提供给游戏方调用的静态管理类,用于统一管理各项业务方法
 */

public class BtsdkManager {
    /**
     * Built from the first Context passed to getInstance. Later calls ignore their argument until
     * btexit sets this back to null.
     */
    private static BtsdkManager instance;
    /**
     * Static, replaced each time the constructor runs and cleared by btexit, after which getDev
     * returns null.
     */
    private static DeviceProperties dev;

    private BtsdkListener mbtsdkListener;
    /**
     * Static so getcurrentUser works without an instance. It is set by jsLogin and
     * jsSetcurrentUser and cleared by jsLogout and btexit.
     */
    private static BtUserInfo mcurrentUser;
    /**
     * Changed by the init request callback, true on response and false on failure, and reset to
     * false by btexit. It decides whether a network event sends init again.
     */
    private boolean isInitSdk;
    private boolean isLogin;
    private int mLoginPurpose;

    private static final int LOGIN_2_NONE = 0;//未登录
    private static final int LOGIN_2_USER_CENTER = 1;//进入用户中心
    private static final int LOGIN_2_BBS = 2;//进入论坛
    /**
     * Stored by btpay and read by btpayresult; each btpay call replaces the previous listener.
     */
    private OnPayResultListener onPayResultListener;

    public static final String OFFICIAL_HOST = "https://test-pay.example";
    public static final String TEST_HOST = "http://10.18.6.99:8080";
    public static final String RELEASE_HOST = "https://release-pay.example";
    public static final String GAOLING_HOST = "http://10.18.6.99:8080/ydpay/";
    public static final String ADD_ORDER_URL = "/pay/addOrder";
    public static final String GET_ORDER_URL = "/pay/getOrder";
    public static final String GET_PAY_CHANNEL_URL = "/pay/getPayChannel";
    public static final String RETURN_ALIPAY_RESULT_URL = "/return/aliwap";

    /**
     * Created in the constructor, registered by btinit, then unregistered and nulled by btexit.
     */
    private NetworkBroadcastReceiver mNetworkBroadcastReceiver;

    private Context mctx;
    private PayActivity payActivity;
    private SDKDialog mSdkDialog;



    /**
     * Private, reached through getInstance. The dialog made here is nulled by hideDialog, after
     * which showDialog builds a new one.
     */
    private BtsdkManager(Context ctx) {
        this.mctx = ctx;
        mSdkDialog = new SDKDialog(ctx);
        dev = new DeviceProperties(ctx);
        mNetworkBroadcastReceiver = new NetworkBroadcastReceiver();
    }

    /**
     * A later call with a different Context still returns the existing instance bound to the first
     * Context.
     */
    public static BtsdkManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new BtsdkManager(ctx);
        }
        return instance;
    }

    public Context getMctx() {
        return mctx;
    }


    // 注册监听网络状态的广播
    private void registerNetworkReceiver(final BtsdkListener btsdkListener) {
        // Each network-available event calls initSDK until a response sets isInitSdk, so a failed
        // init is tried again on the next connectivity broadcast.
        mNetworkBroadcastReceiver.setOnNetworkListener(new OnNetworkListener() {
            @Override
            public void onNetworkAvailable() {
                if (!isInitSdk) {
                    // 在OneSDK后台注册该渠道，并成功获取游戏ID，就认为是初始化成功
                    LogUtil.d("初始化OneSDK, 当前网络：" + NetworkUtil.getNetworkTypeName(mctx));
                    initSDK(btsdkListener);
                } else {
                    LogUtil.d("已初始化OneSDK，无需再重复调用");
                }
            }
        });
        // CONNECTIVITY_ACTION is a sticky broadcast, so Android hands its current value to the
        // receiver as soon as it is registered.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mctx.registerReceiver(mNetworkBroadcastReceiver, intentFilter);

    }

    // 注销监听网络状态的广播
    private void unregisterNetworkReceiver() {
        // Nulling the field afterwards makes a second call skip unregisterReceiver, which throws
        // for a receiver that is not registered.
        if (mNetworkBroadcastReceiver != null) {
            mctx.unregisterReceiver(mNetworkBroadcastReceiver);
        }
        mNetworkBroadcastReceiver = null;
    }

    // 向服务器注册初始化
    private void initSDK(BtsdkListener btsdkListener) {
        // With a null listener no request is sent and isInitSdk stays false. Every later network
        // event then ends in this same log line.
        if (btsdkListener == null) {
            LogUtil.d("btsdkListener is null, initSDK fail.");
        } else {
            // Game id comes from the "garvobexId" manifest meta-data, the channel id from
            // ManifestUtil.
            GetDataImpl.getInstance(mctx).initSdk(ManifestUtil.getIntMetaData(mctx, "garvobexId"),
                    0, ManifestUtil.getBtChannelId(mctx), new OkHttpCallBack() {
                        @Override
                        public void onFailure() {
                            isInitSdk = false;
                        }

                        @Override
                        public void onResponse(Object object) {
                            isInitSdk = true;
                        }
                    });
        }
    }

    /**
     * 游戏初始化，由游戏自己的主activity在合适的时机调用，否则SDK功能将无法使用
     */
    public void btinit(BtsdkListener btsdkListener) {
        // onInit(0) is sent before any server contact. The server init happens later through the
        // network receiver, and its outcome is not passed to the listener.
        mbtsdkListener = btsdkListener;
        if (mbtsdkListener != null) {
            mbtsdkListener.onInit(0);
        }

        mLoginPurpose = LOGIN_2_NONE;

        //注册网络状态变化监听广播
        registerNetworkReceiver(mbtsdkListener);
    }


    /**
     * 玩家登录，SDK拉起登录界面，登录结果通过监听器的onLogin返回
     */
    public void btlogin() {
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity Context. The method returns
        // at once; the login result arrives later through onLogin.
        Intent intent = new Intent(mctx, SdkActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String loginUrl = DebugUtil.getInstance().getYdAccountUrl("/index/index");
        intent.putExtra("web_url", loginUrl);
        // This flag marks the launch as the login view; btUserCenter opens the same activity
        // without it.
        intent.putExtra("loginview_flag", true);
        mctx.startActivity(intent);
    }


    /**
     * 打开用户中心，玩家需要登录之后才能打开，否则提示先登录。
     */
    public void btUserCenter() {

        // isLogin becomes true only in jsLogin with a non-null user; jsLogout and btexit set it
        // back to false.
        if (!isLogin) {
            LogUtil.d("you do not login");
            ToastUtil.showMessageForShort("请先进行登录");
        } else {
            Intent intent = new Intent(mctx, SdkActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String userCenterUrl = DebugUtil.getInstance().getYdAccountUrl("/index/index#/page-info");
            intent.putExtra("web_url", userCenterUrl);
            mctx.startActivity(intent);
        }
    }

    /**
     * 打开论坛，玩家需要登录之后才能打开，否则提示先登录
     */
    public void btbbs() {

        if (!isLogin) {
            LogUtil.d("you do not login");
            ToastUtil.showMessageForShort("请先进行登录");
        } else {
            Intent intent = new Intent(mctx, BBSActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Token and jalsaniaId are read from mcurrentUser, which jsLogin sets together with
            // isLogin. jsSetcurrentUser changes the user without touching isLogin.
            intent.putExtra("web_url", DebugUtil.getInstance().getYdAccountUrl("/forum/loginForum/redirect"));
            intent.putExtra("token", mcurrentUser.getToken());
            intent.putExtra("jalsaniaId", mcurrentUser.getJalsaniaId());
            mctx.startActivity(intent);
        }
    }

    /**
     * 跳转到特定链接
     */
    public void btWebBrowser(Activity activity, String url, boolean useBrowser) {
        // The external-browser path needs no login and starts from the caller's Activity. The
        // in-app BrowserActivity path requires isLogin and passes the user's token and id in a
        // Bundle under url_data.
        if (useBrowser) {
            Uri uri = Uri.parse(url);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(browserIntent);

        } else {
            if (!isLogin) {
                LogUtil.d("you do not login");
                ToastUtil.showMessageForShort("请先进行登录");
            } else {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("web_url", url);

                Bundle bundle = new Bundle();
                bundle.putString("token", mcurrentUser.getToken());
                bundle.putString("jalsaniaId", mcurrentUser.getJalsaniaId());
                intent.putExtra("url_data", bundle);

                activity.startActivity(intent);
            }
        }

    }

    /**
     * 	游戏充值的方法，在需要充值的时机由游戏主动调用
     */
    public void btpay(final GameChargeData gameChargeData, final Args data, final OnPayResultListener payResultListener) {
        // Kept for btpayresult, which reports the final result once the PayActivity flow ends.
        onPayResultListener = payResultListener;

        // Shown on the UI thread and hidden in both callbacks before any result is reported or
        // PayActivity is started.
        showDialog("加载中...");
        GetDataImpl.getInstance(mctx).getPayChannelList(ManifestUtil.getIntMetaData(mctx, "garvobexId"), new OkHttpCallBack() {
            @Override
            public void onFailure() {
                hideDialog();
                // -36 is reported both for a failed request and for an empty or missing channel
                // list, so the game sees the same code for both.
                payResultListener.onFail("支付渠道获取失败", -36);

            }

            @Override
            public void onResponse(Object object) {
                hideDialog();
                PayChannelListRespData rspData = (PayChannelListRespData) object;
                // With no channel the payment fails as when the request fails.
                if (rspData.getPayChannelList() != null && rspData.getPayChannelList().size() > 0) {
                    Intent intent = new Intent(mctx, PayActivity.class);
                    intent.putExtra("payChannelList", rspData.getPayChannelList());
                    intent.putExtra("gameChargeData", gameChargeData);
                    intent.putExtra("gameChargeExtData", data);
                    mctx.startActivity(intent);
                } else {
                    payResultListener.onFail("支付渠道获取失败", -36);
                }
            }
        });

    }

    // 获取支付结果,回调给游戏，同时关闭PayActivity
    public void btpayresult(boolean result, String data, int error) {
        LogUtil.d("支付结果：" + error + "，" + data);
        // Relies on btpay having set onPayResultListener first. PayActivity is closed after the
        // listener call whichever way the payment went.
        if (result) {
            onPayResultListener.onSuccess(data);
        } else {
            onPayResultListener.onFail(data, error);
        }

        finishPayActivity();
    }


    /**
     * 执行退出登录操作，通过监听器的onLogout通知游戏
     */
    public void btlogout() {
        // Only notifies the listener; isLogin and mcurrentUser keep their values, unlike jsLogout.
        if (mbtsdkListener != null) {
            mbtsdkListener.onLogout(0);
        }
    }

    /**
     * 执行退出游戏的操作，通过监听器的onExit通知游戏并释放SDK资源
     */
    public void btexit() {

        if (mbtsdkListener != null) {
            mbtsdkListener.onExit(0);
        }

        // Order matters here. The listener hears onExit before teardown, and mctx must still be
        // set while the receiver is unregistered and SdkManageCenter is destroyed.
        unregisterNetworkReceiver();

        SdkManageCenter.getInstance(mctx).destory();
        this.isLogin=false;
        this.isInitSdk=false;

        dev=null;
        this.mctx=null;
        // With instance cleared, the next getInstance builds a fresh manager with a new receiver,
        // so btinit has to be called again.
        instance=null;
        mcurrentUser=null;
    }


    /**
     * Runs on the UI thread of the Activity behind mctx. Login state is cleared before the
     * listener is told, so onLogout handlers already see the logged-out state.
     */
    public void jsLogout() {
        ((Activity) mctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLogin = false;
                mcurrentUser = null;
                if (mbtsdkListener != null) {
                    mbtsdkListener.onLogout(0);
                }
            }
        });
    }


    /**
     * Replaces the current user without changing isLogin or notifying the listener.
     */
    public void jsSetcurrentUser(BtUserInfo loginuser) {
        mcurrentUser = loginuser;
    }


    public void jsLogin(final BtUserInfo loginuser) {

        ((Activity) mctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // A null user is reported as -27 through onLogin, and any earlier login state is
                // left as it was.
                if (loginuser == null) {
                    Log.e("BtOneSDK", "jsLogin loginuser == null");
                    if (mbtsdkListener != null) {
                        mbtsdkListener.onLogin(loginuser, -27);
                    }
                } else {
                    // State is set before the listener call, so an onLogin handler can already
                    // open the user center or forum.
                    isLogin = true;
                    mcurrentUser = loginuser;
                    if (mbtsdkListener != null) {
                        mbtsdkListener.onLogin(loginuser, 0);
                    }

                }
            }
        });

    }

    /**
     * Reports -26 through onLogin with the given user and changes no state here.
     */
    public void jsPay(final BtUserInfo loginuser) {
        ((Activity) mctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mbtsdkListener != null) {
                    mbtsdkListener.onLogin(loginuser, -26);
                }
            }

        });
    }

    // 配合调用
    public void onResume(Activity act) {


    }

    // 配合调用
    public void onPause(Activity act) {

    }

    /**
     * Static; returns null before login and after jsLogout or btexit.
     */
    public static BtUserInfo getcurrentUser() {
        return mcurrentUser;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Returns null once btexit has cleared dev.
     */
    public DeviceProperties getDev() {
        if (dev != null) {
            return dev;
        } else {
            LogUtil.e("DeviceProperties = null");
            return null;
        }
    }

    /**
     * Posts to the UI thread so it can be called from any thread. It rebuilds the dialog when
     * hideDialog has nulled it.
     */
    protected void showDialog(final String msg) {
        ((Activity) mctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSdkDialog == null) {
                    mSdkDialog = new SDKDialog(mctx);
                }
                mSdkDialog.showDialog(msg);

            }
        });

    }

    /**
     * Nulling after dismiss means every showDialog that follows a hide builds a new SDKDialog from
     * mctx.
     */
    protected void hideDialog() {
        ((Activity) mctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSdkDialog != null && mSdkDialog.isShowing()) {
                    mSdkDialog.dismiss();
                    mSdkDialog.cancel();
                    mSdkDialog = null;
                }
            }
        });
    }

    // 配合调用
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    private void executePay(final GameChargeData gameChargeData, final Args data, final OnPayResultListener payResultListener) {
        showDialog("加载中...");
        GetDataImpl.getInstance(mctx).getPayChannelList(ManifestUtil.getIntMetaData(mctx, "garvobexId"),
                new OkHttpCallBack() {
                    @Override
                    public void onFailure() {
                        hideDialog();
                    }

                    @Override
                    public void onResponse(Object object) {
                        hideDialog();
                        PayChannelListRespData rspData = (PayChannelListRespData) object;
                        if (rspData.getPayChannelList() != null) {
                            Uri uri = Uri.parse("info://");
                            Intent invokeIntent = new Intent("com.btsdk.securitykit.PAY_ACTION", uri);

                            Gson gson = new Gson();

                            invokeIntent.putExtra("BtUserInfo", gson.toJson(BtsdkManager.getcurrentUser()));
                            invokeIntent.putExtra("payChannelList", gson.toJson(rspData.getPayChannelList()));
                            invokeIntent.putExtra("gameChargeData", gson.toJson(gameChargeData));
                            invokeIntent.putExtra("gameChargeExtData", gson.toJson(data));
                            ((Activity) mctx).startActivityForResult(invokeIntent, 1010);
                        }
                    }
                });
    }

    private void executePay2(final GameChargeData gameChargeData, final Args data, final OnPayResultListener payResultListener) {

        showDialog("加载中...");
        GetDataImpl.getInstance(mctx).getPayChannelList(ManifestUtil.getIntMetaData(mctx, "garvobexId"),
                new OkHttpCallBack() {
                    @Override
                    public void onFailure() {
                        hideDialog();
                        payResultListener.onFail("支付渠道获取失败", -36);
                    }

                    @Override
                    public void onResponse(Object object) {
                        hideDialog();
                        PayChannelListRespData rspData = (PayChannelListRespData) object;
                        if (rspData.getPayChannelList() != null && rspData.getPayChannelList().size() > 0) {
                            Intent intent = new Intent(mctx, PayActivity.class);
                            intent.putExtra("payChannelList", rspData.getPayChannelList());
                            intent.putExtra("gameChargeData", gameChargeData);
                            intent.putExtra("gameChargeExtData", data);
                            mctx.startActivity(intent);
                        } else {
                            payResultListener.onFail("支付渠道获取失败", -36);
                        }
                    }
                });
    }

    /**
     * Lets PayActivity register itself so btpayresult can close it. The reference stays until the
     * next call replaces it.
     */
    public void setPayActivity(PayActivity act){
        this.payActivity=act;
    }

    private void finishPayActivity(){
        // Without a registered activity the result is still reported, but nothing is closed.
        if(payActivity!=null){
            payActivity.finish();
        }
    }
}
