/*
 * Stand-in for the Google Mobile Ads SDK's RewardedVideoAd, as in play-services-ads 17 (the real
 * SDK cannot be had here). Every answer reaches the listener through the main looper. loadAd
 * caches a video for the unit when MobileAds is initialised and the device is online (else
 * onRewardedVideoAdFailedToLoad with AdRequest's error code); show() plays it: opened, started,
 * completed, the reward (the stand-in's units grant one "reward") and closed, after which the
 * video is used up. pause holds every callback until resume; after destroy nothing
 * more is reported.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class RewardedVideoAd {

    private static final String TAG = "RewardedVideoAdStandIn";

    private final Context mContext;
    private RewardedVideoAdListener mListener;
    private String mLoadedAdUnitId;
    private boolean mPaused;
    private boolean mDestroyed;
    private final List<Runnable> mHeld = new ArrayList<Runnable>();

    public RewardedVideoAd(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    /**
     * The AdRequest is ignored, and the result rests only on MobileAds.isInitialized and
     * connectivity; the SDK asks its ad server and can also fail with no fill.
     */
    public void loadAd(final String adUnitId, AdRequest adRequest) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!MobileAds.isInitialized()) {
                    mListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                } else if (!isOnline()) {
                    mListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                } else {
                    mLoadedAdUnitId = adUnitId;
                    mListener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return !mDestroyed && mLoadedAdUnitId != null;
    }

    public void show() {
        if (!isLoaded()) {
            Log.w(TAG, "show called before a rewarded video loaded");
            return;
        }
        // Nothing appears on screen and no ad activity starts, unlike the SDK's show. The
        // callbacks below follow at once, and onRewardedVideoAdLeftApplication never fires.
        mLoadedAdUnitId = null;
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRewardedVideoAdOpened();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRewardedVideoStarted();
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
                mListener.onRewarded(new RewardItem("reward", 1));
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRewardedVideoAdClosed();
            }
        });
    }

    public void pause(Context context) {
        mPaused = true;
    }

    public void resume(Context context) {
        mPaused = false;
        List<Runnable> held = new ArrayList<Runnable>(mHeld);
        mHeld.clear();
        for (Runnable runnable : held) {
            post(runnable);
        }
    }

    public void destroy(Context context) {
        mDestroyed = true;
        mLoadedAdUnitId = null;
        mHeld.clear();
        mListener = null;
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Delivers on the main looper, held while paused and dropped once destroyed. */
    private void post(final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || mListener == null) {
                    return;
                }
                if (mPaused) {
                    mHeld.add(callback);
                    return;
                }
                callback.run();
            }
        });
    }
}
