/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments platform (the real ShareSDK and
 * the WeChat app cannot be had here). WeChat Moments posts a picture: it needs an image.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String checkShareParams(ShareParams params) {
        if (!hasImage(params)) {
            return "no image";
        }
        return null;
    }
}
