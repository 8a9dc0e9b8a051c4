/*
 * Picks an ad network for each play request and runs the ad through a per-activity set of network
 * manager objects. init builds that set for an activity and caches it in activityCacheMap under
 * activity.hashCode(). A play call checks the network, asks GetDataImpl for a rule that names a
 * platform id, and stores that id in currentAdPlatform. On the main thread it then finds the
 * matching manager in the activity's set by type and calls play. Manager events come back through
 * AdEventsManager to onEventReceive, which filters most of them by currentAdPlatform before
 * calling the listener. For a given activity, init must run before play, or the play ends in
 * AD_PLAY_ERROR.
 */
package com.garvobex.onesdk.ad.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garvobex.onesdk.ad.common.event.AdEventsManager;
import com.garvobex.onesdk.ad.common.event.constant.EventType;
import com.garvobex.onesdk.ad.common.event.entity.AdEvent;
import com.garvobex.onesdk.ad.facebook.FacebookManager;
import com.garvobex.onesdk.ad.google.GoogleManager;
import com.garvobex.onesdk.ad.inmobi.InmobiManager;
import com.garvobex.onesdk.ad.manager.entity.AdRuleInfoRespData;
import com.garvobex.onesdk.ad.manager.http.GetDataImpl;
import com.garvobex.onesdk.ad.manager.listener.JalsaniaAdListener;
import com.garvobex.onesdk.ad.manager.sdkInterface.IAdSDKInterface;
import com.garvobex.onesdk.ad.vungle.VungleManager;
import com.garvobex.onesdk.common.sdkInterface.OkHttpCallBack;
import com.garvobex.onesdk.common.thread.ThreadProxy;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.NetworkUtil;
import com.garvobex.onesdk.track.SaTrackManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开发者需注意!!!!!!!!!!!!!!!!!!!!!!!!！！！！！！！！！！
 * 实体类和代码可能会被混淆!!!!!!!!!
 * 这些java类务必添加KEEP!!!!!!!!
 * 例如：
 * -keepattributes
 *
 * -keep class com.garvobex.onesdk.ad.manager.JalsaniaAdSDKManager {
 *      public void *(android.app.Activity);
 *      *;
 * }
 *
 * 等...
 */

@SuppressLint("UseSparseArrays")
public class JalsaniaAdSDKBusiness implements IAdSDKInterface {

    /**
     * Set by every init call, so the listener from the latest init receives all events. While it
     * is null, events are not forwarded, but play errors and rewards are still tracked.
     */
    private JalsaniaAdListener openListener;
    /**
     * Outer key is activity.hashCode(). Each value is a raw map of manager objects keyed by their
     * own hashCode, and entries are looked up by instanceof rather than by key.
     */
    private Map<Integer, Map> activityCacheMap;
    /**
     * Sends the rule request that chooses the platform for each play.
     */
    private GetDataImpl iGetDataImpl;
    /**
     * Platform id from the last rule reply, or -1 after a failed or refused request. It starts at
     * 0, which matches none of the ids 1 to 4. Most events reach the listener only when their
     * adPlatform equals this value.
     */
    private int currentAdPlatform;

    /**
     * Called from JalsaniaAdSDKManager.init with the first activity passed there.
     */
    JalsaniaAdSDKBusiness(Context context) {
        LogUtil.d("super JalsaniaAdSDKBusiness, " + context);
        SaTrackManager.getInstance(context);
        // Registers this object for the @Subscribe method below. Nothing in this class unregisters
        // it, so JalsaniaAdSDKManager keeps a single instance in a static field.
        AdEventsManager.getInstance().register(JalsaniaAdSDKBusiness.this);
        iGetDataImpl = GetDataImpl.getInstance(context);
        activityCacheMap = new HashMap<>();
    }

    /**
     * Any runtime other than 100 or 101 still replaces the listener but builds no managers. A
     * later play for that activity then posts two AD_PLAY_ERROR events: "no instance" and then
     * "activity no init ad sdk".
     */
    @Override
    public void init(Activity activity, int runtime, JalsaniaAdListener loadListener) {
        LogUtil.d("init, activity=" + activity + ", runtime=" + runtime);
        this.openListener = loadListener;
        // 100: 国内, 101: 海外
        if (runtime == 100) {
            initAdSDK2China(activity);
        } else if (runtime == 101) {
            initAdSDK2Oversea(activity);
        }
    }

    /**
     * Builds VungleManager, GoogleManager and FacebookManager. Each one is created in its own try,
     * which catches both Exception and Error, so a manager that fails to construct or init is left
     * out without stopping the others.
     */
    private void initAdSDK2Oversea(Activity activity) {
        // A non-empty cached set means this activity is already set up, so a repeated init adds no
        // duplicate managers.
        Map adSdkMap = activityCacheMap.get(activity.hashCode());
        if (adSdkMap == null || adSdkMap.isEmpty()) {

            adSdkMap = new HashMap<Integer, Object>();

            try {
                // VungleManager gets the application context, while the other managers get the
                // activity itself.
                VungleManager mVungleManager = new VungleManager(activity.getApplicationContext());
                mVungleManager.init();
                // The key is only there to make the entry unique, since lookups scan the values by
                // type.
                adSdkMap.put(mVungleManager.hashCode(), mVungleManager);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }

            try {
                GoogleManager mGoogleManager = new GoogleManager(activity);
                mGoogleManager.init();
                adSdkMap.put(mGoogleManager.hashCode(), mGoogleManager);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }

            try {
                FacebookManager mFacebookManager = new FacebookManager(activity);
                mFacebookManager.init();
                adSdkMap.put(mFacebookManager.hashCode(), mFacebookManager);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }

            // Stored even when every manager failed. The empty map then fails the check above, so
            // the next init for this activity tries again.
            activityCacheMap.put(activity.hashCode(), adSdkMap);
        }
    }

    /**
     * Builds only GoogleManager and InmobiManager. A rule that names platform 1 or 3 therefore
     * ends in "activity no init ad sdk" for this runtime.
     */
    private void initAdSDK2China(Activity activity) {

        Map adSdkMap = activityCacheMap.get(activity.hashCode());
        if (adSdkMap == null || adSdkMap.isEmpty()) {

            adSdkMap = new HashMap<Integer, Object>();

            try {
                GoogleManager mGoogleManager = new GoogleManager(activity);
                mGoogleManager.init();
                adSdkMap.put(mGoogleManager.hashCode(), mGoogleManager);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }

            try {
                InmobiManager mInmobiManager = new InmobiManager(activity);
                mInmobiManager.init();
                adSdkMap.put(mInmobiManager.hashCode(), mInmobiManager);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }

            activityCacheMap.put(activity.hashCode(), adSdkMap);


        }
    }

    @Override
    public void playIncentiveAd(Activity activity, String userId) {

        // The error carries adPlatform -1, so currentAdPlatform is set to -1 first for the listener
        // to get it, and the play ends there. Tracking always gets it. playType 0 means incentive ad.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            currentAdPlatform = -1;
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                    -33,
                    "Incentive ad play fail because no network.",
                    -1,
                    0);
            return;
        }

        //play激励广告点击
        SaTrackManager.sensorsTrack("500301", true);

        getAdRuleInfo(activity, 0, userId);
    }

    /**
     * Same flow as playIncentiveAd, but with playType 1 for a screen ad. The no-network error is
     * also -33 and carries adPlatform -1.
     */
    @Override
    public void playScreenAd(Activity activity, String userId) {

        if (!NetworkUtil.isNetworkConnected(activity)) {
            // Set to -1 so the error, whose adPlatform is -1, passes the listener filter in
            // onEventReceive.
            currentAdPlatform = -1;
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                    -33,
                    "Screen ad play fail because no network.",
                    -1,
                    1);
            return;
        }

        //play插屏广告点击
        SaTrackManager.sensorsTrack("500301", true);

        getAdRuleInfo(activity, 1, userId);
    }

    /**
     * Code -30 covers every failure after the network check: empty userId, request failure, null
     * reply and bad platform. A non-empty userId leads to an asynchronous request, and its
     * callback either posts an error or passes the reply's platform id on.
     */
    private void getAdRuleInfo(final Activity activity, final int playType, String userId) {

        if (TextUtils.isEmpty(userId)) {
            // Set to -1 for the same reason as in onFailure below; no request goes out.
            currentAdPlatform = -1;
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                    -30,
                    "sdk play ad fail, play param userId is null, you should post userId or imei.",
                    -1,
                    playType);
            return;
        }

        LogUtil.d("getAdRuleInfo, activity=" + activity + ", playType=" + playType + ", userId=" + userId);

        // The callback's thread is not set here. onAdRuleInfoResult moves the handler call onto
        // the main thread itself.
        iGetDataImpl.getAdRuleInfo(userId, playType, new OkHttpCallBack<AdRuleInfoRespData>() {
            @Override
            public void onFailure() {
                currentAdPlatform = -1;
                AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                        -30,
                        "getAdRuleInfo onFailure, sdk play ad fail.",
                        -1,
                        playType);
            }

            @Override
            public void onResponse(AdRuleInfoRespData respData) {

                // The null reply is handled like onFailure, so adPlatform -1 again matches
                // currentAdPlatform.
                if (respData == null) {
                    currentAdPlatform = -1;
                    AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                            -30,
                            "getAdRuleInfo onResponse, but respData is null, sdk play ad fail.",
                            -1,
                            playType);
                } else {
                    LogUtil.d("onResponse: " + respData.toString());
                    // The platform id is the only field of the reply used here.
                    onAdRuleInfoResult(activity, respData.adPlatformId, playType);
                }
            }
        });
    }

    /**
     * currentAdPlatform is set before the handler runs, so events from the chosen manager pass the
     * filter. Example: a reply of 2 sets it to 2 and calls handleGoogle. Events with adPlatform 2
     * then reach the listener, and events carrying 1 are dropped.
     */
    private void onAdRuleInfoResult(final Activity activity, final int adPlatform, final int playType) {

        if (this.currentAdPlatform != adPlatform) {
            this.currentAdPlatform = adPlatform;
        }

        // The handlers and the play calls run on the main thread.
        ThreadProxy.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 1: Vungle, 2: Google, 3: Facebook, 4: Inmobi
                switch (adPlatform) {
                    case 1:
                        handleVungle(activity, adPlatform, playType);
                        break;
                    case 2:
                        handleGoogle(activity, adPlatform, playType);
                        break;
                    case 3:
                        handleFacebook(activity, adPlatform, playType);
                        break;
                    case 4:
                        handleInmobi(activity, adPlatform, playType);
                        break;
                    // An unknown id such as 7 has already been stored in currentAdPlatform. This
                    // error carries 7, so it passes the filter and reaches the listener.
                    default:
                        AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                                -30,
                                "onAdRuleInfoResult error, adPlatform is wrong, sdk play ad fail.",
                                adPlatform,
                                playType);
                        break;
                }
            }
        });
    }

    /**
     * Takes the first VungleManager in the activity's cached set and plays it with playType. A
     * missing or empty set posts "no instance" and then, because the manager stays null, also
     * "activity no init ad sdk". Any Exception or Error thrown by the lookup or by play becomes
     * one AD_PLAY_ERROR with -30 instead of escaping.
     */
    private void handleVungle(final Activity activity, int adPlatform, int playType) {

        try {

            VungleManager mVungleManager = null;

            Map adSdkMap = activityCacheMap.get(activity.hashCode());
            if (adSdkMap != null && !adSdkMap.isEmpty()) {
                Set<Map.Entry> adSdkEntry = adSdkMap.entrySet();
                // init puts at most one manager of each type into a set, so the first match is the
                // only one.
                for (Iterator<Map.Entry> iterator = adSdkEntry.iterator(); iterator.hasNext(); ) {
                    Map.Entry nextEntry = iterator.next();
                    if (nextEntry.getValue() instanceof VungleManager) {
                        mVungleManager = (VungleManager) nextEntry.getValue();
                        break;
                    }
                }
            } else {
                AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                        -30,
                        "handleVungle error, vungleManager no instance, play fail.",
                        adPlatform,
                        playType);
            }

            if (mVungleManager == null) {
                AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                        -30,
                        "handleVungle error, activity no init ad sdk, play fail.",
                        adPlatform,
                        playType);
            } else {
                // The "500302" tracking below runs only if play returns without throwing.
                mVungleManager.play(playType);
                // Vungle广告开场
                SaTrackManager.sensorsTrack("500302", true);
            }

        } catch (Exception e) {
            // The same message is posted for an Exception and for an Error, whatever the actual
            // cause.
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                    -30,
                    "handleVungle error, not dependence google ad maven, play fail.",
                    adPlatform,
                    playType);
            e.printStackTrace();
        } catch (Error e) {
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                    -30,
                    "handleVungle error, not dependence google ad maven, play fail.",
                    adPlatform,
                    playType);
            e.printStackTrace();
        }
    }

    /**
     * Same steps as handleVungle, for the GoogleManager in the activity's set. Both runtimes
     * create one.
     */
    private void handleGoogle(final Activity activity, int adPlatform, int playType) {

        try {

            GoogleManager mGoogleManager = null;

            Map adSdkMap = activityCacheMap.get(activity.hashCode());
            if (adSdkMap != null && !adSdkMap.isEmpty()) {
                Set<Map.Entry> adSdkEntry = adSdkMap.entrySet();
                for (Iterator<Map.Entry> iterator = adSdkEntry.iterator(); iterator.hasNext(); ) {
                    Map.Entry nextEntry = iterator.next();
                    if (nextEntry.getValue() instanceof GoogleManager) {
                        mGoogleManager = (GoogleManager) nextEntry.getValue();
                        break;
                    }
                }
            } else {
                AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                        -30,
                        "handleGoogle error, googleManager no instance, play fail.",
                        adPlatform,
                        playType);
            }

            if (mGoogleManager == null) {
                AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                        -30,
                        "handleGoogle error, activity no init ad sdk, play fail.",
                        adPlatform,
                        playType);
            } else {
                mGoogleManager.play(playType);
                // Google广告开场
                SaTrackManager.sensorsTrack("500302", true);
            }

        } catch (Exception e) {
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                    -30,
                    "handleGoogle error, not dependence google ad maven, play fail.",
                    adPlatform,
                    playType);
            e.printStackTrace();
        } catch (Error e) {
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                    -30,
                    "handleGoogle error, not dependence google ad maven, play fail.",
                    adPlatform,
                    playType);
            e.printStackTrace();
        }
    }

    /**
     * Same steps as handleVungle, for FacebookManager. Only the runtime 101 init creates one.
     */
    private void handleFacebook(final Activity activity, int adPlatform, int playType) {

        try {

            FacebookManager mFacebookManager = null;

            Map adSdkMap = activityCacheMap.get(activity.hashCode());
            if (adSdkMap != null && !adSdkMap.isEmpty()) {
                Set<Map.Entry> adSdkEntry = adSdkMap.entrySet();
                for (Iterator<Map.Entry> iterator = adSdkEntry.iterator(); iterator.hasNext(); ) {
                    Map.Entry nextEntry = iterator.next();
                    if (nextEntry.getValue() instanceof FacebookManager) {
                        mFacebookManager = (FacebookManager) nextEntry.getValue();
                        break;
                    }
                }
            } else {
                AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                        -30,
                        "handleFacebook error, facebookManager no instance, play fail.",
                        adPlatform,
                        playType);
            }

            if (mFacebookManager == null) {
                AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                        -30,
                        "handleFacebook error, activity no init ad sdk, play fail.",
                        adPlatform,
                        playType);
            } else {
                mFacebookManager.play(playType);
                // Facebook广告开场
                SaTrackManager.sensorsTrack("500302", true);
            }

        } catch (Exception e) {
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                    -30,
                    "handleFacebook error, not dependence google ad maven, play fail.",
                    adPlatform,
                    playType);
            e.printStackTrace();
        } catch (Error e) {
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                    -30,
                    "handleFacebook error, not dependence google ad maven, play fail.",
                    adPlatform,
                    playType);
            e.printStackTrace();
        }
    }

    /**
     * Same steps as handleVungle, for InmobiManager. Only the runtime 100 init creates one.
     */
    private void handleInmobi(final Activity activity, int adPlatform, int playType) {

        try {

            InmobiManager mInmobiManager = null;

            Map adSdkMap = activityCacheMap.get(activity.hashCode());
            if (adSdkMap != null && !adSdkMap.isEmpty()) {
                Set<Map.Entry> adSdkEntry = adSdkMap.entrySet();
                for (Iterator<Map.Entry> iterator = adSdkEntry.iterator(); iterator.hasNext(); ) {
                    Map.Entry nextEntry = iterator.next();
                    if (nextEntry.getValue() instanceof InmobiManager) {
                        mInmobiManager = (InmobiManager) nextEntry.getValue();
                        break;
                    }
                }
            } else {
                AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                        -30,
                        "handleInmobi error, inmobiManager no instance, play fail.",
                        adPlatform,
                        playType);
            }

            if (mInmobiManager == null) {
                AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                        -30,
                        "handleInmobi error, activity no init ad sdk, play fail.",
                        adPlatform,
                        playType);
            } else {
                mInmobiManager.play(playType);
                // Inmobi广告开场
                SaTrackManager.sensorsTrack("500302", true);
            }

        } catch (Exception e) {
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                    -30,
                    "handleInmobi error, not dependence google ad maven, play fail.",
                    adPlatform,
                    playType);
            e.printStackTrace();
        } catch (Error e) {
            AdEventsManager.getInstance().postEvent(EventType.AD_PLAY_ERROR,
                    -30,
                    "handleInmobi error, not dependence google ad maven, play fail.",
                    adPlatform,
                    playType);
            e.printStackTrace();
        }
    }

    /**
     * Forwards pause only to VungleManager and GoogleManager entries. FacebookManager and
     * InmobiManager get no call. Each type check has its own try, so a throw from one manager
     * doesn't end the loop.
     */
    @Override
    public void onPause(Activity activity) {
        // An activity that was never initialised has no entry, and the call does nothing.
        Map adSdkMap = activityCacheMap.get(activity.hashCode());
        if (adSdkMap != null) {
            Set<Map.Entry> adSdkEntry = adSdkMap.entrySet();
            for (Iterator<Map.Entry> iterator = adSdkEntry.iterator(); iterator.hasNext(); ) {
                Map.Entry nextEntry = iterator.next();
                try {
                    if (nextEntry.getValue() instanceof VungleManager) {
                        VungleManager vungleManager = (VungleManager) nextEntry.getValue();
                        vungleManager.onPause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }

                try {
                    if (nextEntry.getValue() instanceof GoogleManager) {
                        GoogleManager googleManager = (GoogleManager) nextEntry.getValue();
                        googleManager.onPause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Mirrors onPause: only VungleManager and GoogleManager are resumed, and each call is guarded
     * on its own.
     */
    @Override
    public void onResume(Activity activity) {
        Map adSdkMap = activityCacheMap.get(activity.hashCode());
        if (adSdkMap != null) {
            Set<Map.Entry> adSdkEntry = adSdkMap.entrySet();
            for (Iterator<Map.Entry> iterator = adSdkEntry.iterator(); iterator.hasNext(); ) {
                Map.Entry nextEntry = iterator.next();
                try {
                    if (nextEntry.getValue() instanceof VungleManager) {
                        VungleManager vungleManager = (VungleManager) nextEntry.getValue();
                        vungleManager.onResume();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }

                try {
                    if (nextEntry.getValue() instanceof GoogleManager) {
                        GoogleManager googleManager = (GoogleManager) nextEntry.getValue();
                        googleManager.onResume();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Destroys VungleManager, GoogleManager and FacebookManager entries, each in its own try;
     * InmobiManager gets no destroy call. The activity's entry is then dropped, so a later init
     * for an activity with the same hashCode builds new managers.
     */
    @Override
    public void onDestroy(Activity activity) {
        Map adSdkMap = activityCacheMap.get(activity.hashCode());
        if (adSdkMap != null) {
            Set<Map.Entry> adSdkEntry = adSdkMap.entrySet();
            for (Iterator<Map.Entry> iterator = adSdkEntry.iterator(); iterator.hasNext(); ) {
                Map.Entry nextEntry = iterator.next();
                try {
                    if (nextEntry.getValue() instanceof VungleManager) {
                        VungleManager vungleManager = (VungleManager) nextEntry.getValue();
                        vungleManager.onDestroy();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }

                try {
                    if (nextEntry.getValue() instanceof GoogleManager) {
                        GoogleManager googleManager = (GoogleManager) nextEntry.getValue();
                        googleManager.onDestroy();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }

                try {
                    if (nextEntry.getValue() instanceof FacebookManager) {
                        FacebookManager facebookManager = (FacebookManager) nextEntry.getValue();
                        facebookManager.onDestroy();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
            adSdkMap.clear();
        }
        // Runs even when there was no entry, which leaves the map unchanged.
        activityCacheMap.remove(activity.hashCode());
    }


    /**
     * Delivered on the main thread. The init and cache events go to the listener whatever
     * currentAdPlatform holds. All other listener calls require event.adPlatform to equal
     * currentAdPlatform.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(AdEvent event) {
        switch (event.getEventType()) {

            // No platform filter, because every manager created by init can report its own result
            // before any play has chosen a platform.
            case AD_INIT_SUCCESS:
                //广告初始化成功
                if (openListener != null) {
                    openListener.onInitSuccess(event.adPlatform, event.adType);
                }
                break;

            case AD_INIT_FAIL:
                //广告初始化失败
                if (openListener != null) {
                    openListener.onInitFail(
                            event.eventCode,
                            event.eventMsg,
                            event.adPlatform,
                            event.adType);
                }
                break;

            case AD_CACHE_AVAILABLE:
                //自动缓存广告的可用对象
                if (openListener != null) {
                    openListener.onAutoCacheAdAvailable(event.eventMsg, event.adPlatform, event.adType);
                }
                break;

            // Example: with currentAdPlatform 2, a load start carrying adPlatform 1 is dropped
            // silently.
            case AD_LOAD_START:
                //广告加载开始
                if (openListener != null && currentAdPlatform == event.adPlatform) {
                    openListener.onLoadStart(event.eventMsg, event.adPlatform, event.adType);
                }
                break;

            case AD_LOAD_ERROR:
                //广告加载出错
                if (openListener != null && currentAdPlatform == event.adPlatform) {
                    openListener.onLoadError(
                            event.eventCode,
                            event.eventMsg,
                            event.adPlatform,
                            event.adType);
                }
                break;

            case AD_PLAY_START:
                //广告开场
                if (openListener != null && currentAdPlatform == event.adPlatform) {
                    openListener.onPlayStart(event.eventMsg, event.adPlatform, event.adType);
                }
                break;

            case AD_PLAY_END:
                //广告闭场
                if (openListener != null && currentAdPlatform == event.adPlatform) {
                    openListener.onPlayEnd(event.eventMsg, event.adPlatform, event.adType);
                }
                break;

            // The tracking below runs for every play error, even when the filter keeps it from the
            // listener.
            case AD_PLAY_ERROR:
                //广告开场出错
                if (openListener != null && currentAdPlatform == event.adPlatform) {
                    openListener.onPlayError(
                            event.eventCode,
                            event.eventMsg,
                            event.adPlatform,
                            event.adType);
                }
                //上报error事件
                Map map = new HashMap();
                // The numeric fields are turned into strings by concatenating them with "".
                map.put("adType", event.adType + "");
                map.put("eCode", event.eventCode + "");
                map.put("des", event.eventMsg);
                SaTrackManager.sensorsTrack("500405", map, true);
                break;

            case AD_VIDEO_OPEN:
                //视频广告打开
                if (openListener != null && currentAdPlatform == event.adPlatform) {
                    openListener.onVideoOpen(event.adPlatform, event.adType);
                }
                break;

            case AD_VIDEO_CLOSE:
                //视频广告被跳过或关闭
                if (openListener != null && currentAdPlatform == event.adPlatform) {
                    openListener.onVideoClose(event.adPlatform, event.adType);
                }
                break;

            case AD_USER_LEFT_APP:
                //点击导致离开App
                if (openListener != null && currentAdPlatform == event.adPlatform) {
                    openListener.onUserLeftApp(event.adPlatform, event.adType);
                }
                break;

            // The "500303" tracking below runs for every reward, including ones the filter keeps
            // from the listener.
            case AD_USER_GET_REWARD:
                //用户达成奖励条件
                if (openListener != null && currentAdPlatform == event.adPlatform) {
                    openListener.onUserGetReward(
                            event.currency,
                            event.amount,
                            event.adPlatform, event.adType);
                }
                //激励广告播放成功
                SaTrackManager.sensorsTrack("500303", true);
                break;

            // Other event types are ignored.
            default:
                break;
        }
    }

}
