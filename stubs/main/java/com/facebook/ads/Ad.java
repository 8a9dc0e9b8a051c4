/*
 * Stand-in for the Facebook Audience Network SDK's Ad (the real SDK cannot be had here): what
 * InterstitialAd and RewardedVideoAd share.
 */
package com.facebook.ads;

public interface Ad {

    String getPlacementId();

    void loadAd();

    void destroy();
}
