/*
 * Session response holding a common result, a session id and the user profile.
 */
package com.garvobex.onesdk.offline.frame.eneity;

public class SessionRespData {
    public CommonResult result;
    public String sessionId;
    public OneUserInfo oneUserInfo;
}
