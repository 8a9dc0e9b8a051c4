/*
 * Stand-in for the Vungle Publisher SDK 5's VunglePub (the real SDK cannot be had here). One
 * instance per process; every answer reaches the listeners through the main looper. init accepts
 * a non-empty app id and the placements the app will use. onAdAvailabilityUpdate answers each
 * loadAd: true once the placement's ad is cached (init done, placement known, device online),
 * else false. playAd plays a cached ad: onAdStart, then onAdEnd with a view watched to the end
 * and no call to action clicked, after which the ad is used up; without one, onUnableToPlayAd.
 * The real playAd also takes an AdConfig, which the app does not use. onPause holds the callbacks
 * until onResume.
 */
package com.vungle.publisher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class VunglePub {

    private static VunglePub instance;

    private Context mContext;
    private boolean mInitialized;
    private final Set<String> mPlacements = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> mCachedAds = Collections.synchronizedSet(new HashSet<String>());
    private final List<VungleAdEventListener> mListeners = new CopyOnWriteArrayList<VungleAdEventListener>();
    private boolean mPaused;
    private final List<Runnable> mHeld = new ArrayList<Runnable>();

    public static synchronized VunglePub getInstance() {
        if (instance == null) {
            instance = new VunglePub();
        }
        return instance;
    }

    private VunglePub() {
    }

    public void init(Context context, final String appId, final String[] placementReferenceIds,
                     final VungleInitListener listener) {
        mContext = context.getApplicationContext();
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onFailure(new IllegalArgumentException("Vungle app id is empty"));
                } else if (placementReferenceIds == null || placementReferenceIds.length == 0) {
                    listener.onFailure(new IllegalArgumentException("No placement reference ids"));
                } else {
                    mPlacements.addAll(Arrays.asList(placementReferenceIds));
                    // No placement is cached here until loadAd, while the SDK caches its
                    // auto-cached placement after init by itself and reports it through
                    // onAdAvailabilityUpdate.
                    mInitialized = true;
                    listener.onSuccess();
                }
            }
        });
    }

    public void addEventListeners(VungleAdEventListener... listeners) {
        mListeners.addAll(Arrays.asList(listeners));
    }

    public void removeEventListeners(VungleAdEventListener... listeners) {
        mListeners.removeAll(Arrays.asList(listeners));
    }

    /** May be called from any thread. */
    public void loadAd(final String placementReferenceId) {
        post(new Runnable() {
            @Override
            public void run() {
                boolean available = mInitialized && mPlacements.contains(placementReferenceId) && isOnline();
                if (available) {
                    mCachedAds.add(placementReferenceId);
                }
                for (VungleAdEventListener listener : mListeners) {
                    listener.onAdAvailabilityUpdate(placementReferenceId, available);
                }
            }
        });
    }

    public boolean isAdPlayable(String placementReferenceId) {
        return mCachedAds.contains(placementReferenceId);
    }

    public void playAd(final String placementReferenceId) {
        if (!mCachedAds.remove(placementReferenceId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (VungleAdEventListener listener : mListeners) {
                        listener.onUnableToPlayAd(placementReferenceId, "No ad is cached for this placement");
                    }
                }
            });
            return;
        }
        // No ad activity starts, unlike the SDK's playAd, and onAdStart and onAdEnd follow at
        // once.
        post(new Runnable() {
            @Override
            public void run() {
                for (VungleAdEventListener listener : mListeners) {
                    listener.onAdStart(placementReferenceId);
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                for (VungleAdEventListener listener : mListeners) {
                    listener.onAdEnd(placementReferenceId, true, false);
                }
            }
        });
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
        List<Runnable> held = new ArrayList<Runnable>(mHeld);
        mHeld.clear();
        for (Runnable runnable : held) {
            post(runnable);
        }
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Delivers on the main looper, held while paused. */
    private void post(final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mPaused) {
                    mHeld.add(callback);
                    return;
                }
                callback.run();
            }
        });
    }
}
