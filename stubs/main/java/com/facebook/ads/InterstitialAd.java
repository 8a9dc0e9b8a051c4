/*
 * Stand-in for the Facebook Audience Network SDK's InterstitialAd (the real SDK cannot be had
 * here); loading and delivery as in StandInAd. show() answers true (false without a cached ad) and
 * reports onInterstitialDisplayed, onLoggingImpression and, when the user closes it,
 * onInterstitialDismissed.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StandInAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean show() {
        if (!takeLoadedAd()) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onInterstitialDisplayed(InterstitialAd.this);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onLoggingImpression(InterstitialAd.this);
            }
        });
        // This is posted at once with nothing shown, whereas the real SDK waits until the user
        // closes the ad.
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }
}
