/*
 * Stand-in for the Facebook Audience Network SDK's RewardedVideoAd (the real SDK cannot be had
 * here); loading and delivery as in StandInAd. show() answers true (false without a cached ad) and
 * reports onLoggingImpression as the video starts, onRewardedVideoCompleted once it has been
 * watched to the end (the reward) and onRewardedVideoClosed.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StandInAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean show() {
        if (!takeLoadedAd()) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onLoggingImpression(RewardedVideoAd.this);
            }
        });
        // This is reported at once with no video played, whereas the real SDK waits for the video
        // to end.
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRewardedVideoCompleted();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRewardedVideoClosed();
            }
        });
        return true;
    }
}
