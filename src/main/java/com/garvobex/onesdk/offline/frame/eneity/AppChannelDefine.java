/*
 * Plain data for a channel: a numeric id, a platform id string and one extra text field.
 */
package com.garvobex.onesdk.offline.frame.eneity;

/**
 * Description: 渠道定义
 */
public class AppChannelDefine {
    public int oneId;
    public String platformId;
    public String appExt1;
}
