/*
 * Routes ad events to subscribers through the default EventBus from one lazily created shared
 * instance: callers register subscriber objects, and each posted event is logged by its message
 * and then published to them.
 */
package com.garvobex.onesdk.ad.common.event;

import com.garvobex.onesdk.ad.common.event.constant.EventType;
import com.garvobex.onesdk.ad.common.event.entity.AdEvent;
import com.garvobex.onesdk.common.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告事件管理
 */
public class AdEventsManager {

    private static AdEventsManager     instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static AdEventsManager getInstance() {
        if(null == instance) {
            instance = new AdEventsManager();
        }

        return instance;
    }

    private AdEventsManager() {
    }

    public void register(Object obj) {
        EventBus.getDefault().register(obj);
    }

    public void postEvent(EventType type, int code, String msg, int adPlatform, int adType) {
        AdEvent adEvent = new AdEvent(type, code, msg, adPlatform, adType);
        postEvent(adEvent);
    }

    public void postEvent(AdEvent adEvent) {
        LogUtil.d(adEvent.eventMsg);
        EventBus.getDefault().post(adEvent);
    }

}
