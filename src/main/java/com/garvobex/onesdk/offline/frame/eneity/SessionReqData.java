/*
 * Session request payload: the channel login token and user id, plus device properties and ids.
 */
package com.garvobex.onesdk.offline.frame.eneity;

public class SessionReqData {
    public String token;
    public String userId;
    public Args extArgs;
    public DeviceProperties deviceProperties;
    public int oneId;
    public int platformIdSecond;
}
