/*
 * Holds the ad rule endpoint path that GetDataImpl appends to the host.
 */
package com.garvobex.onesdk.ad.manager.constant;

/**
 * 请求广告相关的数据
 */
public class RequestUrl {


    public static final String GET_AD_RULE_INFO = "/ruleService/getRuleInfo";//获取广告规则信息


}
