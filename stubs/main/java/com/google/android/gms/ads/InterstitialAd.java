/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd, as in play-services-ads 17 (the real
 * SDK cannot be had here). Every answer reaches the AdListener through the main looper. loadAd
 * caches an ad when MobileAds is initialised and the device is online (else onAdFailedToLoad with
 * AdRequest's error code); show() plays the cached ad: onAdOpened and, when the user closes it,
 * onAdClosed, after which the ad is used up.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "InterstitialAdStandIn";

    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener;
    private volatile boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (mAdUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!MobileAds.isInitialized()) {
                    failed(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                } else if (!isOnline()) {
                    failed(AdRequest.ERROR_CODE_NETWORK_ERROR);
                } else {
                    mLoaded = true;
                    if (mAdListener != null) {
                        mAdListener.onAdLoaded();
                    }
                }
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            // As the real SDK does, a show without a loaded ad is only logged.
            Log.w(TAG, "The interstitial has not loaded, unit " + mAdUnitId);
            return;
        }
        mLoaded = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdOpened();
                }
            }
        });
        // Closed is posted right after opened and no ad appears, whereas the real SDK shows a
        // full-screen ad and reports onAdClosed only when the user dismisses it.
        post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });
    }

    private void failed(int errorCode) {
        if (mAdListener != null) {
            mAdListener.onAdFailedToLoad(errorCode);
        }
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
