/*
 * Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ platform (the real ShareSDK and the QQ app
 * cannot be had here). QQ shares a picture: it needs an image.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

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
