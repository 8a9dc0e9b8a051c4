/*
 * Drives InMobi interstitial ads for two slots, type 0 for incentive ads and type 1 for screen
 * ads, and reads the app id and both unit ids from manifest metadata. init must run before play,
 * because it starts the SDK, creates both ad objects and queues their first loads. Loads run on an
 * async thread and are delayed when the device is offline. Each SDK callback becomes an AdEvent
 * posted through AdEventsManager with platform value 4 and the slot's type. A dismissed ad is
 * reloaded so that the next play finds one ready.
 */
package com.garvobex.onesdk.ad.inmobi;

import android.content.Context;

import com.garvobex.onesdk.ad.common.event.AdEventsManager;
import com.garvobex.onesdk.ad.common.event.constant.EventType;
import com.garvobex.onesdk.ad.common.event.entity.AdEvent;
import com.garvobex.onesdk.common.thread.ThreadProxy;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.ManifestUtil;
import com.garvobex.onesdk.common.utils.NetworkUtil;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InmobiManager {

    private Context context;

    private String appId;

    private String screenAdId;       // 插屏广告的信息
    private String incentiveAdId;    // 激励视频广告的信息
    private InMobiInterstitial inmobiScreenAd;
    private InMobiInterstitial inmobiRewardAd;


    public InmobiManager(Context context) {
        this.context = context;

        // Values come from manifest meta-data, and both unit ids must parse as long numbers by the
        // time init runs.
        this.appId = ManifestUtil.getMetaData(context, "btAdInmobiAppId");
        this.screenAdId = ManifestUtil.getMetaData(context, "btAdInmobiScreenUnitId");
        this.incentiveAdId = ManifestUtil.getMetaData(context, "btAdInmobiIncentiveUnitId");
    }

    public void init() {
        JSONObject consentObject = new JSONObject();
        try {
            // These consent settings are passed to InMobiSdk.init. A JSONException here is only
            // logged and printed, and init still runs with whatever the object holds.
            consentObject.put("gdpr_consent_available", true);
            consentObject.put("gdpr", "0");
        } catch (JSONException e) {
            LogUtil.d("inmobi init exception: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        // Setup initialization
        InMobiSdk.init(context, appId, consentObject);

        // Posted straight after the init call, with ad type -1 because the event belongs to
        // neither slot.
        AdEventsManager.getInstance().postEvent(EventType.AD_INIT_SUCCESS, 0, "inmobi ad init success.", 4, -1);

        // Long.valueOf throws NumberFormatException if a unit id is null or not numeric, so a
        // missing metadata entry stops init here. Each ad is created before its load is queued,
        // because the async load reads the field.
        inmobiScreenAd = new InMobiInterstitial(context, Long.valueOf(screenAdId), inmobiScreenAdListener);
        loadAd(1);

        inmobiRewardAd = new InMobiInterstitial(context, Long.valueOf(incentiveAdId), inmobiIncentiveAdListener);
        loadAd(0);

    }

    /**
     * Shows the type 0 (incentive) or type 1 (screen) ad if it is ready. Otherwise it posts
     * AD_PLAY_ERROR with code -32 and queues a fresh load so that a later call can succeed. Other
     * types do nothing, and calling this before init throws NullPointerException on the unset ad
     * fields.
     */
    public void play(int type) {

        switch (type) {

            case 0:
                if(inmobiRewardAd.isReady()) {
                    inmobiRewardAd.show();
                } else {
                    AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR, -32, "inmobi ad play incentive ad fail, no load.", 4, type);

                    loadAd(type);
                }
                break;
            case 1:
                if(inmobiScreenAd.isReady()) {
                    inmobiScreenAd.show();
                } else {
                    AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR, -32, "inmobi ad play screen ad fail, no load.", 4, type);

                    loadAd(type);
                }
                break;

        }

    }


    /**
     * Queues load() for the given type on an async thread. It runs at once when the network is
     * connected, or after 30 * 1000 = 30000 ms when it is not. Connectivity is checked once, when
     * the load is queued, not when it runs, and types other than 0 and 1 load nothing.
     */
    private void loadAd(int type) {

        long delayTime = 0;
        if (!NetworkUtil.isNetworkConnected(context)) {
            delayTime = 30 * 1000;
        }
        ThreadProxy.getInstance().runOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {

                    case 0:
                        inmobiRewardAd.load();
                        break;
                    case 1:
                        inmobiScreenAd.load();
                        break;

                }

            }
        }, delayTime);

    }

    /**
     * Incentive-slot callbacks, and every event they post carries type 0.
     */
    private InMobiInterstitial.InterstitialAdListener2 inmobiIncentiveAdListener = new InMobiInterstitial.InterstitialAdListener2() {

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {

            AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_END, 0, "inmobi incentive ad load end", 4, 0);

        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {

            // Load failures use code -20 and append the SDK's status message.
            AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_ERROR, -20, "inmobi incentive ad load fail: " + inMobiAdRequestStatus.getMessage(), 4, 0);
        }

        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

        }

        // The reward is reported as AD_USER_GET_REWARD, and the reward map from the SDK is not
        // forwarded.
        @Override
        public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            AdEvent adEvent = new AdEvent(EventType.AD_USER_GET_REWARD, 0, "inmobi incentive ad user get reward", 4, 0);
            AdEventsManager.getInstance().postEvent(adEvent);
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {

            AdEventsManager.getInstance().postEvent(EventType.AD_VIDEO_OPEN, 0, "inmobi incentive ad is open", 4, 0);
        }

        // Posts the same AD_LOAD_END as onAdLoadSucceeded, so subscribers may see that event again
        // just before the ad opens.
        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

            AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_END, 0, "inmobi incentive ad load end", 4, 0);
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {

            // Display failures use code -30 and, unlike a dismissal, do not queue a reload.
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR, -30, "inmobi incentive ad display fail", 4, 0);
        }

        // Queues the next load once the ad closes, so the slot is ready for the following play.
        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {

            AdEventsManager.getInstance().postEvent(EventType.AD_VIDEO_CLOSE, 0, "inmobi incentive ad is close", 4, 0);

            loadAd(0);
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

            AdEventsManager.getInstance().postEvent(EventType.AD_USER_LEFT_APP, 0, "inmobi incentive ad, user left application", 4, 0);
        }

        @Override
        public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

        }

    };

    /**
     * Screen-slot callbacks that mirror the incentive ones with type 1, with the reward, received
     * and interaction callbacks left empty.
     */
    private InMobiInterstitial.InterstitialAdListener2 inmobiScreenAdListener = new InMobiInterstitial.InterstitialAdListener2() {

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {

            AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_END, 0, "inmobi screen ad load end", 4, 1);
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {

            AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_ERROR, -20, "inmobi screen ad load fail: " + inMobiAdRequestStatus.getMessage(), 4, 1);

        }

        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

        }

        @Override
        public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {


        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {

            AdEventsManager.getInstance().postEvent(EventType.AD_VIDEO_OPEN, 0, "inmobi screen ad is open", 4, 1);
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

            AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_END, 0, "inmobi screen ad load end", 4, 1);
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {

            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR, -30, "inmobi screen ad display fail", 4, 1);
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {

            AdEventsManager.getInstance().postEvent(EventType.AD_VIDEO_CLOSE, 0, "inmobi screen ad is close", 4, 1);

            loadAd(1);
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

            AdEventsManager.getInstance().postEvent(EventType.AD_USER_LEFT_APP, 0, "inmobi screen ad, user left application", 4, 1);
        }

        @Override
        public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        }

    };


}
