/*
 * Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo platform (the real ShareSDK and the
 * Weibo app cannot be had here). A Weibo post needs text.
 */
package cn.sharesdk.sina.weibo;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String checkShareParams(ShareParams params) {
        if (TextUtils.isEmpty(params.getText())) {
            return "no text";
        }
        return null;
    }
}
