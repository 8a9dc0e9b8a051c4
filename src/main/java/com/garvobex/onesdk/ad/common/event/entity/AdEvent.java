/*
 * Carries one ad step from a network manager to the event bus: the step type, a result code (0 on
 * success, negative on failure) and a message that is either text or a placement id.
 */
package com.garvobex.onesdk.ad.common.event.entity;

import com.garvobex.onesdk.ad.common.event.constant.EventType;

/**
 * 广告事件, posted on the EventBus by AdEventsManager. adPlatform is the network code (1 Vungle,
 * 2 Google, 3 Facebook, 4 Inmobi, -1 none) and adType the ad (0 incentive, 1 screen, -1 none).
 */
public class AdEvent {

    /**
     * Fixed at construction and read only through getEventType, while the other fields stay public
     * for managers to fill in.
     */
    private EventType eventType;

    public int eventCode;
    public String eventMsg;
    public int adPlatform;
    public int adType;

    /**
     * Set only on AD_USER_GET_REWARD events by networks that name the reward; otherwise null and 0.
     */
    public String currency;
    public int amount;

    public AdEvent(EventType eventType, int eventCode, String eventMsg, int adPlatform, int adType) {
        this.eventType = eventType;
        this.eventCode = eventCode;
        this.eventMsg = eventMsg;
        this.adPlatform = adPlatform;
        this.adType = adType;
    }

    public EventType getEventType() {
        return eventType;
    }

}
