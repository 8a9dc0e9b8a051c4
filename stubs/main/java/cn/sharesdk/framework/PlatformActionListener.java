/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (the real ShareSDK cannot
 * be had here): how a platform reports the end of an action.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
