/*
 * Single-method callback signalling that the network has become available.
 */
package com.garvobex.onesdk.offline.frame.listener;

public interface OnNetworkListener {
    void onNetworkAvailable();
}
