/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds, as in play-services-ads 17 (the real SDK
 * cannot be had here): initialize takes the AdMob app id, and the stand-in's InterstitialAd and
 * RewardedVideoAd load only after an initialize with a non-empty app id.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private static final String TAG = "MobileAdsStandIn";

    private static volatile String sApplicationId;

    public static void initialize(Context context, String applicationCode) {
        if (TextUtils.isEmpty(applicationCode)) {
            Log.e(TAG, "initialize refused: the app id is empty");
            return;
        }
        sApplicationId = applicationCode;
        Log.d(TAG, "initialize, app id " + applicationCode);
    }

    /** The real SDK hands out one instance per app; the stand-in one per call. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }

    /** The stand-in's own: whether initialize has been given an app id. */
    public static boolean isInitialized() {
        return sApplicationId != null;
    }
}
