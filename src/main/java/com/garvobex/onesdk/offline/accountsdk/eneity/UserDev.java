/*
 * Pairs a user record with device properties so the bridge's getUserInfo can send both as one JSON
 * object.
 */
package com.garvobex.onesdk.offline.accountsdk.eneity;

import com.garvobex.onesdk.offline.frame.eneity.DeviceProperties;
import com.garvobex.onesdk.offline.manager.BtUserInfo;
import com.google.gson.annotations.Expose;

public class UserDev {

    @Expose
    public BtUserInfo userInfo;

    @Expose
    public DeviceProperties dev;

}
