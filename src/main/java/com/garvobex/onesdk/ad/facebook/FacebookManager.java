/*
 * Wraps Audience Network's interstitial and rewarded video objects behind init, play and
 * onDestroy, and turns every SDK callback into an AdEvent. init builds both ad objects, hooks the
 * two listener fields onto them and starts one load each; play shows a loaded ad or reports a miss
 * and loads again. Loads run at once on the calling thread when online, or on ThreadProxy's
 * background thread 30 s later when offline. Each close callback starts the next load, so after
 * init the ads keep themselves cached without further calls.
 */
package com.garvobex.onesdk.ad.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.garvobex.onesdk.ad.common.event.AdEventsManager;
import com.garvobex.onesdk.ad.common.event.constant.EventType;
import com.garvobex.onesdk.common.thread.ThreadProxy;
import com.garvobex.onesdk.common.utils.ManifestUtil;
import com.garvobex.onesdk.common.utils.NetworkUtil;

/**
 * Drives one Audience Network interstitial placement and one rewarded video placement. Type 0
 * means the incentive ad and type 1 the screen ad throughout, and platform code 3 goes into every
 * posted event.
 */
public class FacebookManager {

    private Activity activity;

    private String screenAdId;       // 插屏广告的信息
    private String incentiveAdId;    // 激励视频广告的信息
    private InterstitialAd facebookScreenAd;
    private RewardedVideoAd facebookRewardAd;


    public FacebookManager(Activity activity) {
        this.activity = activity;

        // Placement ids come from manifest meta-data, as Audience Network writes them (text,
        // e.g. "123_456").
        this.screenAdId = ManifestUtil.getMetaData(activity, "btAdFacebookScreenUnitId");
        this.incentiveAdId = ManifestUtil.getMetaData(activity, "btAdFacebookIncentiveUnitId");
    }

    /**
     * Must run before play and onDestroy, which dereference the ad objects created here.
     * Audience Network needs no app id: the placement ids name the app.
     */
    public void init() {
        // The listener fields are set by field initializers, which run before the constructor
        // body, so they are already non-null here.
        facebookScreenAd = new InterstitialAd(activity, screenAdId);
        facebookScreenAd.setAdListener(facebookScreenAdListener);

        facebookRewardAd = new RewardedVideoAd(activity, incentiveAdId);
        facebookRewardAd.setAdListener(facebookIncentiveAdListener);

        // Success is posted at once because nothing here waits on the network; a failed load later
        // shows up as AD_LOAD_ERROR -20, not as AD_INIT_FAIL.
        AdEventsManager.getInstance().postEvent(EventType.AD_INIT_SUCCESS, 0, "facebook ad init success.", 3, -1);

        // Screen first, then incentive; when offline both go to the background thread with the
        // same 30000 ms delay and run there in that order.
        loadAd(1);
        loadAd(0);
    }

    /**
     * Unknown types are ignored silently. A miss reports error -32 and starts a load so a later
     * call can succeed.
     */
    public void play(int type) {

        switch (type) {

            case 0:
                if (facebookRewardAd.isAdLoaded()) {
                    // show() answering false means the loaded ad still could not open; that is
                    // reported as -30 and, unlike the miss below, no new load starts.
                    if (!facebookRewardAd.show()) {
                        AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR, -30, "facebook incentive ad display fail", 3, type);
                    }
                } else {
                    // Example: play(0) before any load finishes posts AD_PLAY_ERROR -32, then
                    // AD_LOAD_START with incentiveAdId when online; the ad is not shown when it
                    // arrives, so play(0) must be called again after AD_LOAD_END.
                    AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR, -32, "facebook ad play incentive ad fail, no load.", 3, type);

                    loadAd(type);
                }
                break;
            case 1:
                if (facebookScreenAd.isAdLoaded()) {
                    if (!facebookScreenAd.show()) {
                        AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR, -30, "facebook screen ad display fail", 3, type);
                    }
                } else {
                    AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR, -32, "facebook ad play screen ad fail, no load.", 3, type);

                    loadAd(type);
                }
                break;

        }

    }

    public void onDestroy() {
        facebookScreenAd.destroy();
        facebookRewardAd.destroy();
    }

    /**
     * As in InmobiManager, with no connection at call time the load starts 30 * 1000 = 30000 ms
     * later instead of at once; the network is not checked again, and unknown types do nothing.
     */
    private void loadAd(final int type) {

        // Built once so the same task can run inline or be handed to the background thread; the
        // switch posts AD_LOAD_START with the placement id as message before asking the SDK.
        final Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                switch (type) {

                    case 0:
                        AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_START, 0, incentiveAdId, 3, 0);
                        facebookRewardAd.loadAd();
                        break;
                    case 1:
                        AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_START, 0, screenAdId, 3, 1);
                        facebookScreenAd.loadAd();
                        break;

                }
            }
        };

        if (NetworkUtil.isNetworkConnected(activity)) {
            // Online, the load starts on the calling thread itself, unlike GoogleManager, which
            // always moves it to the main thread.
            loadTask.run();
        } else {
            ThreadProxy.getInstance().runOnAsyncThread(loadTask, 30 * 1000);
        }

    }

    private RewardedVideoAdListener facebookIncentiveAdListener = new RewardedVideoAdListener() {

        @Override
        public void onAdLoaded(Ad ad) {

            AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_END, 0, "facebook incentive ad load end", 3, 0);
        }

        @Override
        public void onError(Ad ad, AdError adError) {

            // Load failures all use code -20 with the SDK's own error code and message in the
            // text; no retry starts here, so the next load waits for a play miss.
            AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_ERROR, -20, "facebook incentive ad load fail: " + adError.getErrorCode() + " " + adError.getErrorMessage(), 3, 0);
        }

        @Override
        public void onLoggingImpression(Ad ad) {

            // The impression is logged as the video starts.
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_START, 0, ad.getPlacementId(), 3, 0);
            AdEventsManager.getInstance().postEvent(EventType.AD_VIDEO_OPEN, 0, "facebook incentive ad is open", 3, 0);
        }

        @Override
        public void onRewardedVideoCompleted() {

            // Completion counts as both the end of play and the reward; this network names no
            // reward, so currency stays null and amount 0.
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_END, 0, incentiveAdId, 3, 0);
            AdEventsManager.getInstance().postEvent(EventType.AD_USER_GET_REWARD, 0, "facebook incentive ad user get reward", 3, 0);
        }

        @Override
        public void onRewardedVideoClosed() {

            // AD_PLAY_END and the reward are posted only from onRewardedVideoCompleted, never
            // here.
            AdEventsManager.getInstance().postEvent(EventType.AD_VIDEO_CLOSE, 0, "facebook incentive ad is close", 3, 0);

            // Reloading after close keeps a rewarded ad ready for the next play(0).
            loadAd(0);
        }

        @Override
        public void onAdClicked(Ad ad) {

            // A click alone is taken as the user leaving the app; no separate click event type
            // exists.
            AdEventsManager.getInstance().postEvent(EventType.AD_USER_LEFT_APP, 0, "facebook incentive ad, user left application", 3, 0);
        }

    };

    private InterstitialAdListener facebookScreenAdListener = new InterstitialAdListener() {

        @Override
        public void onAdLoaded(Ad ad) {

            AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_END, 0, "facebook screen ad load end", 3, 1);
        }

        @Override
        public void onError(Ad ad, AdError adError) {

            AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_ERROR, -20, "facebook screen ad load fail: " + adError.getErrorCode() + " " + adError.getErrorMessage(), 3, 1);
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {

            // For the interstitial, AD_PLAY_START and AD_VIDEO_OPEN come from the display
            // callback, so the empty onLoggingImpression below adds none.
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_START, 0, ad.getPlacementId(), 3, 1);
            AdEventsManager.getInstance().postEvent(EventType.AD_VIDEO_OPEN, 0, "facebook screen ad is open", 3, 1);
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {

            AdEventsManager.getInstance().postEvent(EventType.AD_VIDEO_CLOSE, 0, "facebook screen ad is close", 3, 1);

            // Reloading after close keeps a screen ad ready for the next play(1).
            loadAd(1);
        }

        @Override
        public void onAdClicked(Ad ad) {

            AdEventsManager.getInstance().postEvent(EventType.AD_USER_LEFT_APP, 0, "facebook screen ad, user left application", 3, 1);
        }

    };


}
