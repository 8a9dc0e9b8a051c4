/*
 * Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone platform (the real ShareSDK and the QQ
 * app cannot be had here). A QZone post needs a title and an image.
 */
package cn.sharesdk.tencent.qzone;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String checkShareParams(ShareParams params) {
        if (TextUtils.isEmpty(params.getTitle())) {
            return "no title";
        }
        if (!hasImage(params)) {
            return "no image";
        }
        return null;
    }
}
