/*
 * Stand-in for the Facebook Audience Network SDK's RewardedVideoAd (the real SDK cannot be had
 * here). Every answer reaches the listener through the main looper. loadAd caches an ad when the
 * device is online (else onError with AdError.NETWORK_ERROR); show() plays the cached ad and
 * answers true (false without one): onLoggingImpression as the video starts,
 * onRewardedVideoCompleted once it has been watched to the end (the reward) and
 * onRewardedVideoClosed, after which the ad is used up. After destroy nothing more is reported.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {

    private final Context mContext;
    private final String mPlacementId;
    private RewardedVideoAdListener mListener;
    private volatile boolean mLoaded;
    private volatile boolean mDestroyed;

    public RewardedVideoAd(Context context, String placementId) {
        mContext = context.getApplicationContext();
        mPlacementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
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
                    mListener.onAdLoaded(RewardedVideoAd.this);
                } else {
                    mListener.onError(RewardedVideoAd.this, AdError.NETWORK_ERROR);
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
                mListener.onLoggingImpression(RewardedVideoAd.this);
            }
        });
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
