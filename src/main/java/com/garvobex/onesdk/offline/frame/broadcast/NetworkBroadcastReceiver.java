/*
 * Listens for connectivity-change broadcasts and, when the active network exists and is available,
 * calls the listener set through setOnNetworkListener. The listener must be set before a broadcast
 * arrives; with no listener, or with no usable network, the broadcast does nothing.
 */
package com.garvobex.onesdk.offline.frame.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvobex.onesdk.offline.frame.listener.OnNetworkListener;

/**
 * @Description:网络变化广播接收器
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    private OnNetworkListener onNetworkListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                ConnectivityManager.CONNECTIVITY_ACTION)) {
            // 获得网络连接服务
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取active网络信息
            networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so the null check has
            // to come before isAvailable.
            boolean isAvailable = (networkInfo != null && networkInfo.isAvailable());
            if (isAvailable && onNetworkListener != null) {
                onNetworkListener.onNetworkAvailable();
            }
        }
    }

    public void setOnNetworkListener(OnNetworkListener onNetworkListener){
        this.onNetworkListener = onNetworkListener;
    }

}
