/*
 * Binds the IBtOneSdkAllManager base to a JalsaniaSdkRequest, built from the base's mCtx in the
 * private constructor.
 */
package com.garvobex.onesdk.offline.manager;

import com.garvobex.onesdk.offline.frame.IBtOneSdkAllManager;
import com.garvobex.onesdk.offline.manager.jalsania.JalsaniaSdkRequest;

public class BtOneSDKManager extends IBtOneSdkAllManager {

    private BtOneSDKManager() {
        sdkRequest = new JalsaniaSdkRequest(mCtx);
    }

}
