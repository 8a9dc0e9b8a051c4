/*
 * Extends ISDKOpenInterface with an init call taking SDKInitInfo and the OnSDKListener that
 * receives results.
 */
package com.garvobex.onesdk.offline.frame.sdkInterface;

import com.garvobex.onesdk.offline.frame.eneity.onesdk.SDKInitInfo;
import com.garvobex.onesdk.offline.frame.listener.OnSDKListener;

public interface ISDKInterface extends ISDKOpenInterface{
     void sdkInited(SDKInitInfo sdkInitInfo,OnSDKListener onSDKListener);
}
