/*
 * Wraps AdMob's interstitial and its older rewarded video object behind init, play and the
 * activity lifecycle calls, turning each SDK callback into an AdEvent. init initializes MobileAds
 * with the app id, then builds and loads the screen ad and the rewarded ad; play shows a loaded ad
 * or reports a miss and loads again. Every load is moved onto the main thread through ThreadProxy,
 * after a 30 s wait on the background thread when offline. Each close callback starts the next
 * load, and only the rewarded callback names its reward.
 */
package com.garvobex.onesdk.ad.google;

import android.app.Activity;

import com.garvobex.onesdk.ad.common.event.AdEventsManager;
import com.garvobex.onesdk.ad.common.event.constant.EventType;
import com.garvobex.onesdk.ad.common.event.entity.AdEvent;
import com.garvobex.onesdk.common.thread.ThreadProxy;
import com.garvobex.onesdk.common.utils.ManifestUtil;
import com.garvobex.onesdk.common.utils.NetworkUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Drives one AdMob interstitial unit and one rewarded video unit. Type 0 means the incentive ad and
 * type 1 the screen ad throughout, and platform code 2 goes into every posted event.
 */
public class GoogleManager {

    private Activity activity;

    private String appId;

    private String screenAdId;       // 插屏广告的信息
    private String incentiveAdId;    // 激励视频广告的信息
    private InterstitialAd googleScreenAd;
    private RewardedVideoAd googleRewardAd;


    public GoogleManager(Activity activity) {
        this.activity = activity;

        // Ids come from manifest meta-data, as AdMob writes them (text).
        this.appId = ManifestUtil.getMetaData(activity, "btAdGoogleAppId");
        this.screenAdId = ManifestUtil.getMetaData(activity, "btAdGoogleScreenUnitId");
        this.incentiveAdId = ManifestUtil.getMetaData(activity, "btAdGoogleIncentiveUnitId");
    }

    /**
     * Must run before play and the lifecycle calls, which dereference the ad objects created here.
     */
    public void init() {
        // The app id comes from meta-data; success is posted right after this call without waiting
        // for any answer from MobileAds.
        MobileAds.initialize(activity, appId);

        AdEventsManager.getInstance().postEvent(EventType.AD_INIT_SUCCESS, 0, "google ad init success.", 2, -1);

        // The listener fields are set by field initializers, which run before the constructor
        // body, so they are non-null here.
        googleScreenAd = new InterstitialAd(activity);
        googleScreenAd.setAdUnitId(screenAdId);
        googleScreenAd.setAdListener(googleScreenAdListener);
        loadAd(1);

        // The rewarded video object of the old AdMob API plays in an activity, hence Activity.
        googleRewardAd = MobileAds.getRewardedVideoAdInstance(activity);
        googleRewardAd.setRewardedVideoAdListener(googleIncentiveAdListener);
        // loadAd(0) comes only after googleRewardAd is set, since on the main thread and online
        // the task runs inline and would otherwise dereference null.
        loadAd(0);
    }

    /**
     * Unknown types are ignored silently. A miss reports error -32 and starts a load so a later
     * call can succeed.
     */
    public void play(int type) {

        switch (type) {

            case 0:
                if (googleRewardAd.isLoaded()) {
                    // show() returns no result, so no -30 display error can be posted here as
                    // FacebookManager does.
                    googleRewardAd.show();
                } else {
                    // A miss posts -32 and queues a load; the ad is not shown when that load ends,
                    // so the caller must play again.
                    AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR, -32, "google ad play incentive ad fail, no load.", 2, type);

                    loadAd(type);
                }
                break;
            case 1:
                if (googleScreenAd.isLoaded()) {
                    googleScreenAd.show();
                } else {
                    AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR, -32, "google ad play screen ad fail, no load.", 2, type);

                    loadAd(type);
                }
                break;

        }

    }

    public void onPause() {
        // Pause, resume and destroy reach only the rewarded object, which takes the activity on
        // each call.
        googleRewardAd.pause(activity);
    }

    public void onResume() {
        googleRewardAd.resume(activity);
    }

    public void onDestroy() {
        googleRewardAd.destroy(activity);
    }

    /**
     * AdMob loads only on the main thread. As in InmobiManager, with no connection at call time
     * the load starts 30 * 1000 = 30000 ms later instead of at once; the network is not checked
     * again, and unknown types do nothing.
     */
    private void loadAd(final int type) {

        // Each run builds a fresh AdRequest; the rewarded object is told its unit id on every
        // load, while the interstitial got its id once in init.
        final Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                switch (type) {

                    case 0:
                        AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_START, 0, incentiveAdId, 2, 0);
                        googleRewardAd.loadAd(incentiveAdId, new AdRequest.Builder().build());
                        break;
                    case 1:
                        AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_START, 0, screenAdId, 2, 1);
                        googleScreenAd.loadAd(new AdRequest.Builder().build());
                        break;

                }
            }
        };

        if (NetworkUtil.isNetworkConnected(activity)) {
            // Online, runOnMainThread runs the task inline if already on the main thread, else
            // posts it to the main looper.
            ThreadProxy.getInstance().runOnMainThread(loadTask);
        } else {
            // Offline, the background thread only waits 30000 ms and then hands the task to the
            // main thread, so the load itself never runs off the main thread.
            ThreadProxy.getInstance().runOnAsyncThread(new Runnable() {
                @Override
                public void run() {
                    ThreadProxy.getInstance().runOnMainThread(loadTask);
                }
            }, 30 * 1000);
        }

    }

    private RewardedVideoAdListener googleIncentiveAdListener = new RewardedVideoAdListener() {

        @Override
        public void onRewardedVideoAdLoaded() {

            AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_END, 0, "google incentive ad load end", 2, 0);
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {

            AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_ERROR, -20, "google incentive ad load fail: " + errorCode, 2, 0);
        }

        @Override
        public void onRewardedVideoAdOpened() {

            AdEventsManager.getInstance().postEvent(EventType.AD_VIDEO_OPEN, 0, "google incentive ad is open", 2, 0);
        }

        @Override
        public void onRewardedVideoStarted() {

            // Here AD_PLAY_START comes from the video start callback, separate from AD_VIDEO_OPEN,
            // whereas the screen ad posts both from onAdOpened.
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_START, 0, incentiveAdId, 2, 0);
        }

        @Override
        public void onRewardedVideoCompleted() {

            // Completion posts only AD_PLAY_END; the reward event comes separately from
            // onRewarded.
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_END, 0, incentiveAdId, 2, 0);
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {

            // Built by hand instead of through the five-argument postEvent so that RewardItem's
            // type and amount can be set; e.g. type "coins" and amount 10 land in currency and
            // amount.
            AdEvent adEvent = new AdEvent(EventType.AD_USER_GET_REWARD, 0, "google incentive ad user get reward", 2, 0);
            adEvent.currency = rewardItem.getType();
            adEvent.amount = rewardItem.getAmount();
            AdEventsManager.getInstance().postEvent(adEvent);
        }

        @Override
        public void onRewardedVideoAdClosed() {

            AdEventsManager.getInstance().postEvent(EventType.AD_VIDEO_CLOSE, 0, "google incentive ad is close", 2, 0);

            // Reloading after close keeps a rewarded ad ready for the next play(0).
            loadAd(0);
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

            AdEventsManager.getInstance().postEvent(EventType.AD_USER_LEFT_APP, 0, "google incentive ad, user left application", 2, 0);
        }

    };

    private AdListener googleScreenAdListener = new AdListener() {

        @Override
        public void onAdLoaded() {

            AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_END, 0, "google screen ad load end", 2, 1);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {

            // Load failures post -20 with AdMob's numeric error code in the text and start no
            // retry; the next load comes from a play miss or a close.
            AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_ERROR, -20, "google screen ad load fail: " + errorCode, 2, 1);
        }

        @Override
        public void onAdOpened() {

            // The interstitial posts the unit id as the AD_PLAY_START message, matching the
            // placement-id messages of the other managers.
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_START, 0, screenAdId, 2, 1);
            AdEventsManager.getInstance().postEvent(EventType.AD_VIDEO_OPEN, 0, "google screen ad is open", 2, 1);
        }

        @Override
        public void onAdClosed() {

            AdEventsManager.getInstance().postEvent(EventType.AD_VIDEO_CLOSE, 0, "google screen ad is close", 2, 1);

            // Reloading after close keeps a screen ad ready for the next play(1).
            loadAd(1);
        }

        @Override
        public void onAdLeftApplication() {

            AdEventsManager.getInstance().postEvent(EventType.AD_USER_LEFT_APP, 0, "google screen ad, user left application", 2, 1);
        }

    };


}
