/*
 * Part of the stand-in for the Facebook Audience Network SDK (the real SDK cannot be had here):
 * what its InterstitialAd and RewardedVideoAd stand-ins share. Every answer reaches the listener
 * through the main looper. loadAd caches an ad when the device is online (else onError with
 * AdError.NETWORK_ERROR); show() plays the cached ad, which is then used up. After destroy nothing
 * more is reported.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

abstract class StandInAd<L extends AdListener> implements Ad {

    private final Context mContext;
    private final String mPlacementId;
    L mListener;
    private volatile boolean mLoaded;
    private volatile boolean mDestroyed;

    StandInAd(Context context, String placementId) {
        mContext = context.getApplicationContext();
        mPlacementId = placementId;
    }

    public void setAdListener(L listener) {
        mListener = listener;
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    /** May be called from any thread. */
    @Override
    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                // Being online is the only condition here, so any placement id loads, whereas the
                // real SDK can also fail with no fill or an invalid placement.
                if (isOnline()) {
                    mLoaded = true;
                    mListener.onAdLoaded(StandInAd.this);
                } else {
                    mListener.onError(StandInAd.this, AdError.NETWORK_ERROR);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return mLoaded && !mDestroyed;
    }

    /** Uses up the cached ad; false when there is none. */
    boolean takeLoadedAd() {
        if (!isAdLoaded()) {
            return false;
        }
        mLoaded = false;
        return true;
    }

    @Override
    public void destroy() {
        mDestroyed = true;
        mLoaded = false;
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Delivers on the main looper, dropped once destroyed or without a listener. */
    void post(final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    callback.run();
                }
            }
        });
    }
}
