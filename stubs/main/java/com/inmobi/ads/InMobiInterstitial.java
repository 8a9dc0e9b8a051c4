/*
 * Stand-in for the InMobi SDK's InMobiInterstitial and its InterstitialAdListener2 (the real SDK
 * cannot be had here). Every answer reaches the listener through the main looper, as the real
 * SDK's do. load() caches an ad when InMobiSdk is initialised, the placement id is valid and the
 * device is online (else onAdLoadFailed); show() plays the cached ad: onAdWillDisplay, onAdDisplayed, the reward
 * (onAdRewardActionCompleted) and onAdDismissed, after which the ad is used up. Whether a
 * placement is rewarded is set on InMobi's dashboard, which the stand-in does not have: every
 * placement grants its reward and the app's listener decides whether that matters.
 */
package com.inmobi.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial {

    public interface InterstitialAdListener2 {
        void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial);

        void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus);

        void onAdReceived(InMobiInterstitial inMobiInterstitial);

        void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map);

        void onAdDisplayed(InMobiInterstitial inMobiInterstitial);

        void onAdWillDisplay(InMobiInterstitial inMobiInterstitial);

        void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial);

        void onAdDismissed(InMobiInterstitial inMobiInterstitial);

        void onUserLeftApplication(InMobiInterstitial inMobiInterstitial);

        void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map);
    }

    private final Context mContext;
    private final long mPlacementId;
    private final InterstitialAdListener2 mListener;
    private volatile boolean mReady;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        mContext = context.getApplicationContext();
        mPlacementId = placementId;
        mListener = listener;
    }

    /** May be called from any thread. */
    public void load() {
        post(new Runnable() {
            @Override
            public void run() {
                // Any positive placement id passes here, while the SDK asks its server, so an
                // unknown id fails there.
                if (!InMobiSdk.isSDKInitialized() || mPlacementId <= 0) {
                    mListener.onAdLoadFailed(InMobiInterstitial.this,
                            new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID));
                } else if (!isOnline()) {
                    mListener.onAdLoadFailed(InMobiInterstitial.this,
                            new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NETWORK_UNREACHABLE));
                } else {
                    mReady = true;
                    mListener.onAdReceived(InMobiInterstitial.this);
                    mListener.onAdLoadSucceeded(InMobiInterstitial.this);
                }
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        if (!mReady) {
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.onAdDisplayFailed(InMobiInterstitial.this);
                }
            });
            return;
        }
        // No ad activity opens, unlike the SDK's show. The callbacks below follow at once, and
        // onAdInteraction and onUserLeftApplication never fire.
        mReady = false;
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdWillDisplay(InMobiInterstitial.this);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdDisplayed(InMobiInterstitial.this);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                // The placement's reward as its dashboard would name it.
                Map<Object, Object> rewards = new HashMap<Object, Object>();
                rewards.put("reward", "1");
                mListener.onAdRewardActionCompleted(InMobiInterstitial.this, rewards);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdDismissed(InMobiInterstitial.this);
            }
        });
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
