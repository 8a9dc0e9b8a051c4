/*
 * Stand-in for the Facebook Audience Network SDK's RewardedVideoAdListener (the real SDK cannot
 * be had here): what RewardedVideoAd reports.
 */
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
