/*
 * Wraps the process-wide VunglePub object for two placements, a rewarded one and an interstitial
 * one, and turns its callbacks into AdEvents. init registers the ad event listener and hands both
 * placement ids to VunglePub.init; only the init listener's success callback posts AD_INIT_SUCCESS
 * and starts the first two loads. Every ad callback arrives with a placement id, which getAdType
 * maps back to 0 or 1, and events for any other placement are dropped. play checks playability per
 * placement, and onAdEnd both reports the reward and starts the next load.
 */
package com.garvobex.onesdk.ad.vungle;

import android.content.Context;

import com.garvobex.onesdk.ad.common.event.AdEventsManager;
import com.garvobex.onesdk.ad.common.event.constant.EventType;
import com.garvobex.onesdk.common.thread.ThreadProxy;
import com.garvobex.onesdk.common.utils.ManifestUtil;
import com.garvobex.onesdk.common.utils.NetworkUtil;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

/**
 * Drives one Vungle interstitial placement and one rewarded placement. Type 0 means the incentive
 * ad and type 1 the screen ad throughout, and platform code 1 goes into every posted event.
 */
public class VungleManager {

    /**
     * Only a Context is kept, since every VunglePub call here takes a Context or a placement id.
     */
    private Context context;

    private String appId;

    private String screenAdId;       // 插屏广告的信息
    private String incentiveAdId;    // 激励视频广告的信息
    private VunglePub vunglePub;


    public VungleManager(Context context) {
        this.context = context;

        // Ids come from manifest meta-data, as the Vungle dashboard writes them (text).
        this.appId = ManifestUtil.getMetaData(context, "btAdVungleAppId");
        this.screenAdId = ManifestUtil.getMetaData(context, "btAdVungleScreenUnitId");
        this.incentiveAdId = ManifestUtil.getMetaData(context, "btAdVungleIncentiveUnitId");

        // Taken once here; init, play and the lifecycle calls all act on this same shared object.
        vunglePub = VunglePub.getInstance();
    }

    /**
     * VunglePub answers init later: success or failure is posted from vungleInitListener, and the
     * placements load only after success.
     */
    public void init() {
        // The ad listener goes on before init so that availability updates caused by init or the
        // first loads are not missed.
        vunglePub.addEventListeners(vungleAdEventListener);
        vunglePub.init(context, appId, new String[]{screenAdId, incentiveAdId}, vungleInitListener);
    }

    /**
     * Unknown types are ignored silently. A miss reports error -32 and starts a load so a later
     * call can succeed.
     */
    public void play(int type) {

        switch (type) {

            case 0:
                // Playability is asked per placement id; when true, playAd starts it and the
                // outcome comes back through onAdStart, onUnableToPlayAd or onAdEnd.
                if (vunglePub.isAdPlayable(incentiveAdId)) {
                    vunglePub.playAd(incentiveAdId);
                } else {
                    AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR, -32, "vungle ad play incentive ad fail, no load.", 1, type);

                    loadAd(type);
                }
                break;
            case 1:
                if (vunglePub.isAdPlayable(screenAdId)) {
                    vunglePub.playAd(screenAdId);
                } else {
                    AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR, -32, "vungle ad play screen ad fail, no load.", 1, type);

                    loadAd(type);
                }
                break;

        }

    }

    public void onPause() {
        vunglePub.onPause();
    }

    public void onResume() {
        vunglePub.onResume();
    }

    /**
     * VunglePub is one per process, so only this manager's listener is taken off it.
     */
    public void onDestroy() {
        vunglePub.removeEventListeners(vungleAdEventListener);
    }

    /**
     * As in InmobiManager, with no connection at call time the load starts 30 * 1000 = 30000 ms
     * later instead of at once; the network is not checked again, and unknown types do nothing.
     */
    private void loadAd(final int type) {

        final Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                switch (type) {

                    case 0:
                        AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_START, 0, incentiveAdId, 1, 0);
                        vunglePub.loadAd(incentiveAdId);
                        break;
                    case 1:
                        AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_START, 0, screenAdId, 1, 1);
                        vunglePub.loadAd(screenAdId);
                        break;

                }
            }
        };

        if (NetworkUtil.isNetworkConnected(context)) {
            // Online, the load runs inline on whichever thread called loadAd.
            loadTask.run();
        } else {
            ThreadProxy.getInstance().runOnAsyncThread(loadTask, 30 * 1000);
        }

    }

    /**
     * The ad type of one of this manager's placements, -1 for any other placement.
     */
    private int getAdType(String placementId) {
        // Incentive is checked first, so if both manifest ids are the same text every event counts
        // as type 0; an id equal only to screenAdId gives 1.
        if (incentiveAdId.equals(placementId)) {
            return 0;
        }
        if (screenAdId.equals(placementId)) {
            return 1;
        }
        return -1;
    }

    private String getAdName(int type) {
        // Any type other than 0 gives "screen"; callers pass only 0 or 1, after filtering out -1.
        return type == 0 ? "incentive" : "screen";
    }

    private VungleInitListener vungleInitListener = new VungleInitListener() {

        @Override
        public void onSuccess() {

            // Loads start here on success; after a failure the only loads are those a play miss
            // queues.
            AdEventsManager.getInstance().postEvent(EventType.AD_INIT_SUCCESS, 0, "vungle ad init success.", 1, -1);

            loadAd(1);
            loadAd(0);
        }

        @Override
        public void onFailure(Throwable e) {

            // Init failure posts -10 and starts no retry.
            AdEventsManager.getInstance().postEvent(EventType.AD_INIT_FAIL, -10, "vungle ad init fail: " + e.getLocalizedMessage(), 1, -1);
        }

    };

    private VungleAdEventListener vungleAdEventListener = new VungleAdEventListener() {

        @Override
        public void onAdAvailabilityUpdate(String placementReferenceId, boolean isAdAvailable) {

            // Every callback first maps the placement id; ids of placements this manager does not
            // own give -1 and post nothing.
            int type = getAdType(placementReferenceId);
            if (type == -1) {
                return;
            }
            // One availability callback yields either a pair of success events or one -20 failure;
            // e.g. the rewarded id with true posts AD_CACHE_AVAILABLE then AD_LOAD_END, both with
            // type 0.
            if (isAdAvailable) {
                // The cached placement is reported by its id.
                AdEventsManager.getInstance().postEvent(EventType.AD_CACHE_AVAILABLE, 0, placementReferenceId, 1, type);
                AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_END, 0, "vungle " + getAdName(type) + " ad load end", 1, type);
            } else {
                AdEventsManager.getInstance().postEvent(EventType.AD_LOAD_ERROR, -20, "vungle " + getAdName(type) + " ad load fail: " + placementReferenceId + " not available", 1, type);
            }
        }

        @Override
        public void onAdStart(String placementReferenceId) {

            int type = getAdType(placementReferenceId);
            if (type == -1) {
                return;
            }
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_START, 0, placementReferenceId, 1, type);
            AdEventsManager.getInstance().postEvent(EventType.AD_VIDEO_OPEN, 0, "vungle " + getAdName(type) + " ad is open", 1, type);
        }

        @Override
        public void onUnableToPlayAd(String placementReferenceId, String reason) {

            int type = getAdType(placementReferenceId);
            if (type == -1) {
                return;
            }
            // A refused play is -30 with the SDK's reason in the text and, unlike a play miss,
            // queues no load.
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR, -30, "vungle " + getAdName(type) + " ad play fail: " + reason, 1, type);
        }

        @Override
        public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {

            int type = getAdType(placementReferenceId);
            if (type == -1) {
                return;
            }
            // Order per end: AD_PLAY_END, then AD_USER_LEFT_APP if the call to action was clicked,
            // the reward if earned, AD_VIDEO_CLOSE, and last the reload.
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_END, 0, placementReferenceId, 1, type);

            if (wasCallToActionClicked) {
                AdEventsManager.getInstance().postEvent(EventType.AD_USER_LEFT_APP, 0, "vungle " + getAdName(type) + " ad, user left application", 1, type);
            }

            // Only a rewarded placement watched to the end earns the reward.
            if (type == 0 && wasSuccessfulView) {
                AdEventsManager.getInstance().postEvent(EventType.AD_USER_GET_REWARD, 0, "vungle incentive ad user get reward", 1, 0);
            }

            AdEventsManager.getInstance().postEvent(EventType.AD_VIDEO_CLOSE, 0, "vungle " + getAdName(type) + " ad is close", 1, type);

            // Reloading after close keeps an ad ready for the next play of this type.
            loadAd(type);
        }

    };


}
