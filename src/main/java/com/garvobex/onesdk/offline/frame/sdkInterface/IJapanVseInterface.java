/*
 * Two argument-less operations that show wallet balance and device transfer.
 */
package com.garvobex.onesdk.offline.frame.sdkInterface;

public interface IJapanVseInterface {
     void showWalletBalance();
     void showDeviceTransfer();
}
