/*
 * Stand-in for the Facebook Audience Network SDK's InterstitialAd (the real SDK cannot be had
 * here). Every answer reaches the listener through the main looper. loadAd caches an ad when the
 * device is online (else onError with AdError.NETWORK_ERROR); show() plays the cached ad and
 * answers true (false without one): onInterstitialDisplayed, onLoggingImpression and, when the
 * user closes it, onInterstitialDismissed, after which the ad is used up. After destroy nothing
 * more is reported.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final Context mContext;
    private final String mPlacementId;
    private InterstitialAdListener mListener;
    private volatile boolean mLoaded;
    private volatile boolean mDestroyed;

    public InterstitialAd(Context context, String placementId) {
        mContext = context.getApplicationContext();
        mPlacementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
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
                if (isOnline()) {
                    mLoaded = true;
                    mListener.onAdLoaded(InterstitialAd.this);
                } else {
                    mListener.onError(InterstitialAd.this, AdError.NETWORK_ERROR);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return mLoaded && !mDestroyed;
    }

    public boolean show() {
        if (!isAdLoaded()) {
            return false;
        }
        mLoaded = false;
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
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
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
    private void post(final Runnable callback) {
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
