/*
 * Bridges a Unity game to native SDKs. Unity calls the public methods here for login, payment,
 * sharing, order restore, ads, tracking and exit. Results go back through unityMessage to the
 * "sdkBridge" game object as plain strings or JSON. BtOneSDKManager is initialized in onCreate
 * with sdkListener, whose callbacks turn SDK status codes into Unity messages, and a successful
 * login also reports a role through enterGame. Lifecycle, permission and activity-result events
 * are forwarded to the SDK managers, and for two seconds after creation all key, touch and generic
 * motion input is dropped.
 */
package com.jalsania.bsf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.jalsania.bsf.utils.AdsStatusCode;
import com.jalsania.bsf.utils.AdsType;
import com.jalsania.bsf.utils.AdsUtils;
import com.jalsania.bsf.utils.SaTrackEventType;
import com.garvobex.onesdk.ad.manager.JalsaniaAdSDKManager;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.NetworkUtil;
import com.garvobex.onesdk.offline.frame.eneity.Args;
import com.garvobex.onesdk.offline.frame.eneity.PayHistoryList;
import com.garvobex.onesdk.offline.frame.eneity.onesdk.GameRoleInfo;
import com.garvobex.onesdk.offline.frame.eneity.onesdk.LoginReusltInfo;
import com.garvobex.onesdk.offline.frame.eneity.onesdk.SDKInitInfo;
import com.garvobex.onesdk.offline.frame.eneity.onesdk.SDKPaymentInfo;
import com.garvobex.onesdk.offline.frame.listener.OnSDKListener;
import com.garvobex.onesdk.offline.manager.BtOneSDKManager;
import com.garvobex.onesdk.share.ShareManager;
import com.garvobex.onesdk.track.SaTrackManager;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {
    // success
    private static final int PAY_SUCCESS = 0;
    // pay failed
    private static final int PAY_FAIL = 1;
    //network unavailable
    private static final int PAY_FAIL_NETWORK = 2;

    /**
     * Set only by the delayed runnable posted in onCreate. While it is false, the input overrides
     * at the end of the class return false without calling super.
     */
    private boolean finishSplash;
    private volatile Gson gson;
    /**
     * Creates the Gson instance on first call and reuses it for every later JSON message built in
     * this class.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }


    /**
     * SDK回调
     */
    OnSDKListener sdkListener = new OnSDKListener() {
        @Override
        public void onInit(int stuteCode) {
            // Only status 0 sends "true" and logs the SDK device JSON; any other code sends
            // "false".
            if(stuteCode == 0) {
                MainActivity.this.unityMessage("sdkBridge", "InitCallBack","true");
                LogUtil.d(BtOneSDKManager.getInstance().getDevJson());
            } else {
                MainActivity.this.unityMessage("sdkBridge", "InitCallBack","false");
            }
        }

        @Override
        public void onLogin(LoginReusltInfo callBack, int statusCode) {
            // 登录时候返回用户信息
            if(statusCode == 0) {
                // enterGame runs before LoginCallBack, so the SDK receives the role built from the
                // current user id before Unity learns that login succeeded.
                enterGame();

                MainActivity.this.unityMessage("sdkBridge", "LoginCallBack","true");
            } else {
                MainActivity.this.unityMessage("sdkBridge", "LoginCallBack","false");
            }
        }

        @Override
        public void onLogout(int stuteCode) {
            // A successful logout starts a new login at once. A failed logout does nothing and
            // sends no message to Unity.
            if (stuteCode == 0) {
                BtOneSDKManager.getInstance().sdkLogin();
            }
        }

        @Override
        public void onExit(int stuteCode) {
            // The status code is forwarded as its decimal string with no success check, so 0
            // becomes "0".
            MainActivity.this.unityMessage("sdkBridge", "OnExitCallBack",""+stuteCode);
        }

        @Override
        public void onPay(int stuteCode) {
            // Only 0 counts as success, and only it is tracked as a purchase. Unity receives JSON
            // such as {"result":"0","callBackInfo":""}, and HashMap key order is not fixed.
            if (stuteCode == 0) {
                SaTrackManager.sensorsTrack(SaTrackEventType.PAY_SUCCESS.eventId, true);
                Map<String, String> res = new HashMap<>();
                res.put("result", "0");
                res.put("callBackInfo", "");
                MainActivity.this.unityMessage("sdkBridge", "PayCallBack", getGson().toJson(res));
            } else {
                // 支付失败
                Map<String, String> res = new HashMap<>();
                res.put("result", "1");
                res.put("callBackInfo", "");
                MainActivity.this.unityMessage("sdkBridge", "PayCallBack", getGson().toJson(res));
            }
        }

        @Override
        public void onPayHistory(ArrayList<PayHistoryList> list, int statusCode) {
            // The reply depends only on the list, not on statusCode. Goods ids "a" and "b" give
            // {"ownGoods":["a","b"]}, while a null or empty list sends an empty string rather than
            // a JSON object.
            if (list != null && list.size() > 0) {
                List<String> productIdList = new ArrayList<>();
                for (PayHistoryList payHistoryList : list) {
                    productIdList.add(payHistoryList.goodsId);
                }
                String productIdsJson = getGson().toJson(productIdList);
                MainActivity.this.unityMessage("sdkBridge", "QueryCallBack", "{\"ownGoods\":" + productIdsJson + "}");
            } else {
                MainActivity.this.unityMessage("sdkBridge", "QueryCallBack", "");
            }
        }
    };

    /*
     *  初始化SDK实列
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化SDK
        BtOneSDKManager.sdkInit(getInitInfo(), sdkListener);
        // Sent right after sdkInit is called; the init result arrives later as InitCallBack
        // through sdkListener.
        unityMessage("sdkBridge", "SdkLife","onCreate");
        // The handler is created inside onCreate, so the runnable runs on that thread's looper
        // 2000 ms later and opens the input gate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishSplash = true;
            }
        }, 2000);

        // 广告初始化
        AdsUtils.getInstance().init(this, new AdsUtils.OnAdsStatusUpdateListener() {
            @Override
            public void onAdsStatusUpdate(AdsType adsType, AdsStatusCode adsStatusCode) {
                // adsType goes in as a quoted string and statusCode as a bare number, giving for
                // example {"adsType":"x","statusCode":1}.
                MainActivity.this.unityMessage("sdkBridge", "AdsStatusUpdate", "{\"adsType\":\"" + adsType.adsType + "\",\"statusCode\":" + adsStatusCode.statusCode + "}");
            }
        });
    }

    private SDKInitInfo getInitInfo() {
        SDKInitInfo info = new SDKInitInfo();
        info.setmCtx(this);
        info.setSupportReStart(false);
        return info;
    }


    /**
     * One instance is reused across logins; each enterGame call overwrites all six fields before
     * handing it to the SDK.
     */
    private GameRoleInfo gameroleinfo = new GameRoleInfo();

    // 进入游戏调用
    private void enterGame() {
        // The current user id is used as both role name and role id. The server name and id are
        // fixed at "1", and both levels are fixed at 0.
        gameroleinfo.setRoleName(BtOneSDKManager.getInstance().getCurrentUserId());
        gameroleinfo.setRoleId(BtOneSDKManager.getInstance().getCurrentUserId());
        gameroleinfo.setServerName("1");
        gameroleinfo.setServerId("1");
        gameroleinfo.setRoleLevel(0);
        gameroleinfo.setVipLevel(0);
        BtOneSDKManager.getInstance().enterGame(gameroleinfo);
    }

    // 登录
    public void login(){
        BtOneSDKManager.getInstance().sdkLogin();
    }

    /**
     * 分享
     * @param content 分享内容
     * @param title 分享标题
     * @param img 分享图片
     * @param url 分享链接URL
     */
    public void share(String content,String title,String img,String url){
        // Always shares as a picture. Each of the three outcomes logs a line and sends
        // ShareCallBack with the platform name and a result of "success", "fail" or "cancel".
        ShareManager.getInstance(this).share(this, content, title, img, url, ShareManager.ShareType.PIC,
                new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        String res = platform.getName() + "分享成功";
                        LogUtil.d(res);
                        MainActivity.this.unityMessage("sdkBridge", "ShareCallBack", "{\"platform\":\"" + platform.getName() + "\",\"result\":\"success\"}");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        String res = platform.getName() + "分享失败: " + throwable.getLocalizedMessage();
                        LogUtil.d(res);
                        MainActivity.this.unityMessage("sdkBridge", "ShareCallBack", "{\"platform\":\"" + platform.getName() + "\",\"result\":\"fail\"}");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        String res = platform.getName() + "分享取消";
                        LogUtil.d(res);
                        MainActivity.this.unityMessage("sdkBridge", "ShareCallBack", "{\"platform\":\"" + platform.getName() + "\",\"result\":\"cancel\"}");
                    }
                });
    }

    /**
     * 恢复订单
     */
    public void queryHistoryOrder(){
        LogUtil.d("start sdkPayHistory ->");
        // The history arrives later in onPayHistory as QueryCallBack. The restore-start event is
        // tracked after the request is issued.
        BtOneSDKManager.getInstance().sdkPayHistory();
        SaTrackManager.sensorsTrack(SaTrackEventType.ORDERS_RESTORE_START.eventId,true);
    }

    /**
     * 向Unity发送消息
     * @param gameObject 游戏物体名称
     * @param methodName 游戏物体内的回调方法名称
     * @param message 回调消息
     */
    public void unityMessage(String gameObject, String methodName, String message){
        // Every Unity message in this class passes through here. The named game object and method
        // must exist in the running Unity scene to receive it.
        UnityPlayer.UnitySendMessage(gameObject,methodName,message);
    }

    /**
     * 获取UserId
     * @return uid
     */
    public String getUserId_2(){
        return BtOneSDKManager.getInstance().getCurrentUserId();
    }

    /**
     * 支付
     * @param sku
     * @param skuName
     * @param amount
     * @param callBackInfo
     * @param gameOrderId
     */
    public void startPay(String sku, String skuName, String amount, String callBackInfo,String gameOrderId){
        LogUtil.d("start startPay ->");
        boolean networkAvailable = NetworkUtil.isNetworkConnected(MainActivity.this);
        // When offline, Unity gets {"result":"2"} with no callBackInfo key. The SDK is never
        // called, so no onPay follows.
        if (!networkAvailable){
            LogUtil.d("networkAvailable ->");
            Map<String, String> res = new HashMap<>();
            res.put("result", "2");
            MainActivity.this.unityMessage("sdkBridge", "PayCallBack", getGson().toJson(res));
        } else {
            SDKPaymentInfo paymentInfo = new SDKPaymentInfo();
            paymentInfo.setArgs(new Args());
            paymentInfo.setCallBackStr(callBackInfo);
            paymentInfo.setGameGold("广告币");
            paymentInfo.setMoreCharge(0);
            paymentInfo.setPayType(0);
            paymentInfo.setProductName(skuName);
            // The coins amount of 30 and rate of 20 are the same for every purchase, whatever the
            // sku.
            paymentInfo.setCoinsAmount(30);
            paymentInfo.setRate(20);
            paymentInfo.setRoleId("");
            paymentInfo.setGoodsId(sku);
            paymentInfo.setExStr("receiver='double'");
            paymentInfo.setOutOrderNo(gameOrderId);
            // amount must be a decimal string such as "6.00", which becomes 6.0. A null or
            // non-numeric value throws here before sdkPay runs, and no PayCallBack is sent. A
            // normal result arrives in onPay.
            paymentInfo.setMoney(Double.parseDouble(amount));
            BtOneSDKManager.getInstance().sdkPay(paymentInfo);
        }

    }

    /**
     * 游戏关卡精细化打埋点事件
     * @param stage
     */
    public void trackStage(String stage){
        Map<String,String> properties = new HashMap<>();
        properties.put("section",stage);
        // The stage name is sent under the "section" property with the STAGE_START event.
        SaTrackManager.sensorsTrack(SaTrackEventType.STAGE_START.eventId,properties,true);
    }

    /**
     * 游戏关卡精细化打埋点事件
     * @param stage
     * @param reason
     */
    public void trackGameOver(String stage,String reason){
        Map<String,String> properties = new HashMap<>();
        properties.put("section",stage);
        properties.put("reason",reason);
        // Uses the same "section" property as trackStage, plus the failure reason, under the
        // STAGE_OVER event.
        SaTrackManager.sensorsTrack(SaTrackEventType.STAGE_OVER.eventId,properties,true);
    }

    public void playScreenAd(){
        // Ad status changes reported to the listener given to AdsUtils.init in onCreate reach
        // Unity as AdsStatusUpdate.
        AdsUtils.getInstance().playScreenAd(this);
    }

    public void playIncentiveAd(){
        AdsUtils.getInstance().playIncentiveAd(this);
    }

    /**
     * 关闭游戏
     */
    public void closeGame(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after closeGame returns. In order, it destroys the SDK, finishes the
                // activity and then kills the whole process.
                BtOneSDKManager.getInstance().sdkDestroy();
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        },100);
    }

    /**
     * 以下生命周期方法都需要调用BtOneSDK对应的方法
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super first and then forwards to the SDK. Only pause,
        // resume and destroy also notify JalsaniaAdSDKManager.
        BtOneSDKManager.getInstance().onStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        BtOneSDKManager.getInstance().onStop(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BtOneSDKManager.getInstance().onDestroy(this);
        JalsaniaAdSDKManager.getInstance().onDestroy(this);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BtOneSDKManager.getInstance().onWindowFocusChanged(this, hasFocus);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BtOneSDKManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BtOneSDKManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BtOneSDKManager.getInstance().onPause(this);
        JalsaniaAdSDKManager.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BtOneSDKManager.getInstance().onResume(this);
        JalsaniaAdSDKManager.getInstance().onResume(this);
    }

    //退出游戏
    public void exit(){
        // The back press goes to the SDK first, then sdkExit is called; its outcome reaches Unity
        // through onExit as OnExitCallBack.
        BtOneSDKManager.getInstance().onBackPressed(this);
        BtOneSDKManager.getInstance().sdkExit();
    }

    public void ubLog(String logMsg){
        // The millisecond timestamp is placed directly before "unityLog->" with no separator.
        Log.d("BtOneSDK",System.currentTimeMillis()+"unityLog->"+logMsg);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Before the two-second splash window ends, returning false without calling super drops
        // the event, so Unity never sees it. After that, events pass through normally.
        return finishSplash?super.dispatchKeyEvent(event):false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same splash gate as dispatchKeyEvent.
        return finishSplash ? super.onKeyUp(keyCode, event) : false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same splash gate as dispatchKeyEvent.
        return finishSplash?super.onKeyDown(keyCode, event):false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events are dropped until finishSplash is set.
        return finishSplash?super.onTouchEvent(event):false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Joystick and other generic motion events are dropped until finishSplash is set.
        return finishSplash?super.onGenericMotionEvent(event):false;
    }
}
