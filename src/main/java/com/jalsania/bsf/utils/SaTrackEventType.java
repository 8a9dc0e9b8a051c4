/*
 * Catalogue of tracking events: each entry holds the id passed to the tracking manager, a name and
 * a description. The descriptions name the extra keys expected with each event, such as adType,
 * eCode, des, loadAdCount and section. AdsUtils sends the ADS_* ids together with maps built from
 * the ad keys.
 */
package com.jalsania.bsf.utils;

/**
 * 事件追踪类型
 */
public enum SaTrackEventType {
    ADS_START("500531", "单机广告接口调用","单机广告接口调用, adType 1插屏，0激励"), ADS_PLAY("500532", "单机游戏开始播放广告","单机游戏开始播放广告, adType 1插屏，0激励"), ADS_PLAYERROR("500533", "播放广告失败","adType 1插屏，0激励 eCode 失败代码 des 失败描述"),
    ADS_GOTREWARD("500534", "单机广告获取到奖励","单机广告获取到奖励"), ADS_PLAYEND("500535", "单机游戏广告播放完毕","单机游戏广告播放完毕, adType 1插屏，0激励"), ADS_RETRY("500536", "多次调用广告","loadAdCount为第几次重试。adType广告类型。"),
    PAY_SUCCESS("500392", "购买完成","购买商品完成"), ORDERS_RESTORE_START("500389", "进行恢复购买","进行恢复购买"), STAGE_OVER("500263", "游戏关卡死亡","游戏在关卡中死亡, section 关卡id"),
    STAGE_START("500262", "游戏开启新关卡","游戏进入一个新关卡时调用, section 关卡id");

    SaTrackEventType(String eventId, String eventName,String eventDescription) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.eventDescription = eventDescription;
    }

    public String eventId;
    public String eventName;
    public String eventDescription;
}
