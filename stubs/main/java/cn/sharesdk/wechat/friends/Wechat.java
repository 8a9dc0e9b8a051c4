/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat platform (the real ShareSDK and the
 * WeChat app cannot be had here). WeChat sends a picture to a friend: it needs an image.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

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
