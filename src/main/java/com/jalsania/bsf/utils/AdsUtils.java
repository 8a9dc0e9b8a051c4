/*
 * Starts screen and incentive ads through JalsaniaAdSDKManager, retries failed plays on a timer,
 * and turns SDK callbacks into AdsStatusCode updates and tracking events. Callbacks only arrive
 * through the listener object registered in init, so init comes before any play call. A public
 * play call resets the retry budget and enters playAds. On a play error the callback spends one
 * unit of the budget and schedules playAds again, so the call and its retries share tryTimes,
 * activityToExecute and adsStatusCode. Starts, retries, plays, closes, rewards and final errors
 * are each tracked under a SaTrackEventType id.
 */
package com.jalsania.bsf.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.garvobex.onesdk.ad.manager.JalsaniaAdSDKManager;
import com.garvobex.onesdk.ad.manager.listener.JalsaniaAdListener;
import com.garvobex.onesdk.common.utils.DeviceCodeUtil;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.NetworkUtil;
import com.garvobex.onesdk.offline.manager.BtOneSDKManager;
import com.garvobex.onesdk.track.SaTrackManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton around JalsaniaAdSDKManager that retries failed plays and reports status to one
 * listener. Retry state and the target activity are shared fields, so only one ad request is
 * tracked at a time.
 */
public class AdsUtils {

    private static class AdsUtilsHolder {
        private static final AdsUtils ADS_UTILS = new AdsUtils();
    }


    private AdsUtils() {
    }

    public interface OnAdsStatusUpdateListener {
        void onAdsStatusUpdate(AdsType adsType, AdsStatusCode adsStatusCode);
    }

    /**
     * The single receiver of status updates, replaced on each init call.
     */
    private OnAdsStatusUpdateListener mOnAdsStatusUpdateListener;

    /**
     * Retry budget for each public play call; tryTimes counts down from 3, allowing up to three
     * retries after the first attempt.
     */
    private final int tryMaxTimes = 3;
    private int tryTimes = tryMaxTimes;

    /**
     * Activity from the most recent playAds call; retries reuse it, and a retry is only scheduled
     * once it is non-null.
     */
    private Activity activityToExecute;

    /**
     * Last status sent to the listener; reset to ADS_STATUS_NONE when a fresh request starts.
     */
    private AdsStatusCode adsStatusCode = AdsStatusCode.ADS_STATUS_NONE;

    /**
     * Used both by the public calls and by the retry runnable: tryTimes equal to tryMaxTimes marks
     * a fresh request, and any lower value marks a retry.
     */
    private void playAds(Activity act, AdsType adsType) {
        activityToExecute = act;

        // Fresh request: clear the last status and track ADS_START with the numeric ad type (0 or
        // 1) as a string.
        if (tryTimes == tryMaxTimes) {
            this.adsStatusCode = AdsStatusCode.ADS_STATUS_NONE;
            Map<String, String> map = new HashMap<String, String>();
            map.put("adType", adsType.adsType + "");
            SaTrackManager.sensorsTrack(SaTrackEventType.ADS_START.eventId, map, true);
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("adType", adsType.adsType + "");
            // Retry number derived from the remaining budget: after the first play error tryTimes
            // is 2, so loadAdCount is 3 - 2 = 1, and the third retry sends 3.
            map.put("loadAdCount", (tryMaxTimes - tryTimes) + "");
            SaTrackManager.sensorsTrack(SaTrackEventType.ADS_RETRY.eventId, map, true);
        }

        boolean isNetWorkConnected = NetworkUtil.isNetworkConnected(act);
        // Without a connection the SDK is not called and no retry is scheduled; the listener only
        // gets ADS_STATUS_NONETWORK.
        if (!isNetWorkConnected) {
            if (this.mOnAdsStatusUpdateListener != null) {
                this.mOnAdsStatusUpdateListener.onAdsStatusUpdate(adsType, AdsStatusCode.ADS_STATUS_NONETWORK);
            }

        } else {
            // ADS_NONE matches no case, so nothing is played for it.
            switch (adsType) {
                case ADS_INCENTIVE:
                    // Passes the current user id, or the device identifier from DeviceCodeUtil
                    // when that id is empty.
                    JalsaniaAdSDKManager.getInstance().playIncentiveAd(act, TextUtils.isEmpty(BtOneSDKManager.getInstance().getCurrentUserId()) ? DeviceCodeUtil.getIMEI(act) : BtOneSDKManager.getInstance().getCurrentUserId());
                    break;
                case ADS_SCREEN:
                    JalsaniaAdSDKManager.getInstance().playScreenAd(act, TextUtils.isEmpty(BtOneSDKManager.getInstance().getCurrentUserId()) ? DeviceCodeUtil.getIMEI(act) : BtOneSDKManager.getInstance().getCurrentUserId());
                    break;
            }
        }
    }

    public void playScreenAd(Activity activity) {
        // Resetting the budget makes playAds treat this as a fresh request and gives it the full
        // three retries.
        tryTimes = tryMaxTimes;
        playAds(activity, AdsType.ADS_SCREEN);
    }

    public void playIncentiveAd(Activity activity) {
        tryTimes = tryMaxTimes;
        playAds(activity, AdsType.ADS_INCENTIVE);
    }

    public void init(final Activity act, OnAdsStatusUpdateListener onAdsStatusUpdateListener) {
        // Stored first because every callback below forwards its status to this listener.
        mOnAdsStatusUpdateListener = onAdsStatusUpdateListener;
        JalsaniaAdSDKManager.init(act, 100, new JalsaniaAdListener() {

            // The init, cache, load-start, play-end, video-open and left-app callbacks only log;
            // adType is named through AdsType, so unknown types log as NONE.
            @Override
            public void onInitSuccess(int adPlatform, int adType) {
                LogUtil.d("AdSDK->onInitSuccess" + " adPlatform:" + adPlatform + " adType:" + AdsType.getAdsTypeName(adType));
            }

            @Override
            public void onInitFail(int code, String msg, int adPlatform, int adType) {
                LogUtil.d("AdSDK->onInitFail->msg:" + msg + " code:" + code + " adPlatform:" + adPlatform + " adType:" + AdsType.getAdsTypeName(adType));
            }

            @Override
            public void onAutoCacheAdAvailable(String msg, int adPlatform, int adType) {
                LogUtil.d("AdSDK->onAutoCacheAdAvailable->msg:" + msg + " adPlatform:" + adPlatform + " adType:" + AdsType.getAdsTypeName(adType));
            }

            @Override
            public void onLoadStart(String msg, int adPlatform, int adType) {
                LogUtil.d("AdSDK->onLoadStart->msg:" + msg + " adPlatform:" + adPlatform + " adType:" + AdsType.getAdsTypeName(adType));
            }

            @Override
            public void onLoadError(int code, String msg, int adPlatform, int adType) {
                LogUtil.d("AdSDK->onLoadError->msg:" + msg + " code:" + code + " adPlatform:" + adPlatform + " adType:" + AdsType.getAdsTypeName(adType));

                // Load errors neither retry nor spend the budget; they reach the listener only
                // once tryTimes is 0, after the retries started by onPlayError are used up, and
                // are tracked under the same ADS_PLAYERROR event as a final play error.
                if (tryTimes <=0) {
                    adsStatusCode = AdsStatusCode.ADS_STATUS_LOADERROR;
                    mOnAdsStatusUpdateListener.onAdsStatusUpdate(AdsType.getAdsTypeByType(adType), adsStatusCode);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("adType", AdsType.getAdsTypeByType(adType).adsType + "");
                    map.put("eCode", code + "");
                    map.put("des", msg + "");
                    SaTrackManager.sensorsTrack(SaTrackEventType.ADS_PLAYERROR.eventId, map, true);
                }
            }

            @Override
            public void onPlayStart(String msg, int adPlatform, int adType) {
                LogUtil.d("AdSDK->onPlayStart->msg:" + msg + " adPlatform:" + adPlatform + " adType:" + AdsType.getAdsTypeName(adType));
                Map<String, String> map = new HashMap<String, String>();
                map.put("adType", AdsType.getAdsTypeByType(adType).adsType + "");
                SaTrackManager.sensorsTrack(SaTrackEventType.ADS_PLAY.eventId, map, true);
                adsStatusCode = AdsStatusCode.ADS_STATUS_PLAYSTART;
                mOnAdsStatusUpdateListener.onAdsStatusUpdate(AdsType.getAdsTypeByType(adType), adsStatusCode);
            }

            @Override
            public void onPlayEnd(String msg, int adPlatform, int adType) {
                LogUtil.d("AdSDK->onPlayEnd->msg:" + msg + " adPlatform:" + adPlatform + " adType:" + AdsType.getAdsTypeName(adType));
            }

            @Override
            public void onPlayError(int code, String msg, int adPlatform, int adType) {
                LogUtil.d("AdSDK->onPlayError->msg:" + msg + " code:" + code + " adPlatform:" + adPlatform + " adType:" + AdsType.getAdsTypeName(adType));
                // retry with a growing delay while attempts remain
                if (tryTimes > 0 && activityToExecute != null) {
                    // Decrementing before scheduling makes the delay grow: 3 to 2 waits 1000 ms, 2
                    // to 1 waits 2000 ms, 1 to 0 waits 3000 ms; the next play error then finds
                    // tryTimes at 0 and reports instead.
                    tryTimes--;
                    // new Handler() binds to the looper of the thread delivering this callback, so
                    // the retry runs on that thread.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Reads tryTimes when the runnable fires, so a new public play call
                            // made in the meantime changes both the logged number and the branch
                            // playAds takes.
                            LogUtil.d("AdSDK->reTryTime:" + (tryMaxTimes - tryTimes));
                            playAds(activityToExecute, AdsType.getAdsTypeByType(adType));
                        }
                    }, 1000 * (tryMaxTimes - tryTimes));
                } else {
                    // An adPlatform of -1 is reported as ADS_STATUS_SYSERROR; any other platform
                    // value is reported as ADS_STATUS_PLAYERROR.
                    adsStatusCode = adPlatform == -1 ? AdsStatusCode.ADS_STATUS_SYSERROR : AdsStatusCode.ADS_STATUS_PLAYERROR;
                    mOnAdsStatusUpdateListener.onAdsStatusUpdate(AdsType.getAdsTypeByType(adType), adsStatusCode);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("adType", AdsType.getAdsTypeByType(adType).adsType + "");
                    map.put("eCode", code + "");
                    map.put("des", msg + "");
                    SaTrackManager.sensorsTrack(SaTrackEventType.ADS_PLAYERROR.eventId, map, true);
                }
            }

            @Override
            public void onVideoOpen(int adPlatform, int adType) {
                LogUtil.d("AdSDK->onVideoOpen" + " adPlatform:" + adPlatform + " adType:" + AdsType.getAdsTypeName(adType));
            }

            @Override
            public void onVideoClose(int adPlatform, int adType) {
                LogUtil.d("AdSDK->onVideoClose" + " adPlatform:" + adPlatform + " adType:" + AdsType.getAdsTypeName(adType));
                Map<String, String> map = new HashMap<String, String>();
                map.put("adType", AdsType.getAdsTypeByType(adType).adsType + "");
                SaTrackManager.sensorsTrack(SaTrackEventType.ADS_PLAYEND.eventId, map, true);
                // Closing the video is the end-of-play signal here: it tracks ADS_PLAYEND and
                // reports ADS_STATUS_CLOSED.
                adsStatusCode = AdsStatusCode.ADS_STATUS_CLOSED;
                mOnAdsStatusUpdateListener.onAdsStatusUpdate(AdsType.getAdsTypeByType(adType), adsStatusCode);
            }

            @Override
            public void onUserLeftApp(int adPlatform, int adType) {
                LogUtil.d("AdSDK->onUserLeftApp" + " adPlatform:" + adPlatform + " adType:" + AdsType.getAdsTypeName(adType));
            }

            @Override
            public void onUserGetReward(String currency, int amount, int adPlatform, int adType) {
                LogUtil.d("AdSDK->onUserGetReward->currency:" + currency + " amount:" + amount + " adPlatform:" + adPlatform + " adType:" + AdsType.getAdsTypeName(adType));
                // The reward is its own status, and its event is tracked without the adType map
                // the other events send.
                adsStatusCode = AdsStatusCode.ADS_STATUS_GOTREWARD;
                mOnAdsStatusUpdateListener.onAdsStatusUpdate(AdsType.getAdsTypeByType(adType), adsStatusCode);
                SaTrackManager.sensorsTrack(SaTrackEventType.ADS_GOTREWARD.eventId, true);
            }
        });
    }

    /**
     * The nested holder class is loaded, and the single instance built, on the first call to this
     * method.
     */
    public static AdsUtils getInstance() {
        return AdsUtilsHolder.ADS_UTILS;
    }
}
