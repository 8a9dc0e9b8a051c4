/*
 * Holds the platform id from the ad rule response; it defaults to -1.
 */
package com.garvobex.onesdk.ad.manager.entity;

/**
 * 广告规则信息
 */
public class AdRuleInfoRespData{

    public int adPlatformId=-1; //平台id

    @Override
    public String toString(){
        return "AdRuleInfoRespData: adPlatformId = " + adPlatformId;
    }
}
