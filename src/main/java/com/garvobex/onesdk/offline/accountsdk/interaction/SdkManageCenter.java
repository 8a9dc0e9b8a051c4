/*
 * Process-wide singleton holding the first context it was given; destory clears both the context
 * and the instance, so the next getInstance builds a fresh one. storeUserInfo rejects null with a
 * log and otherwise stamps the record's update time.
 */
package com.garvobex.onesdk.offline.accountsdk.interaction;

import android.content.Context;
import android.util.Log;

import com.garvobex.onesdk.offline.manager.BtUserInfo;

import java.util.List;

public class SdkManageCenter {

    private static SdkManageCenter instance;
    private Context mctx;

    private SdkManageCenter(Context context) {
        mctx = context;
    }


    /**
     * Later calls ignore their context argument until destory resets the instance.
     */
    public static SdkManageCenter getInstance(Context ctx) {
        if (instance == null) {
            instance = new SdkManageCenter(ctx);
        }
        return instance;
    }

    @SuppressWarnings({"unchecked", "static-access"})
    public void storeUserInfo(BtUserInfo dbuserInfo) {
        if (dbuserInfo == null) {
            Log.e("BtOneSDK", "storeInfo fail userinfo is null");
        } else {
            storeUserInfoinDb(dbuserInfo);
        }

    }

    /**
     * Locally stored user infos; currently always null.
     */
    public List<BtUserInfo> getNativeUserInfos() {
        return null;
    }

    private void storeUserInfoinDb(BtUserInfo user) {
        if (user != null) {
            // Update time is wall-clock milliseconds since the epoch.
            user.updatetime = System.currentTimeMillis();

        }
    }

    public void destory() {
        mctx = null;
        instance = null;
    }

}
