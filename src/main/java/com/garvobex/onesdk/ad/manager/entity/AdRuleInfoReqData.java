/*
 * Fields of the ad rule query, all strings, serialized to JSON.
 */
package com.garvobex.onesdk.ad.manager.entity;

/**
 * 请求广告规则数据
 */
public class AdRuleInfoReqData{
    public String userId;
    public String gameId;
    public String terminal;
    public String adType;

}
