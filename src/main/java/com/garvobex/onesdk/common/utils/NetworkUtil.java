/*
 * Reports whether the device has a connected active network and names its type, both from
 * ConnectivityManager's active NetworkInfo. A null context, a missing service or no active network
 * all count as not connected.
 */
package com.garvobex.onesdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static final String NETWORK_NONE = "NONE";
    public static final String NETWORK_WIFI = "WIFI";
    public static final String NETWORK_MOBILE = "MOBILE";

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network can be active but still connecting; isConnected is true only once it can carry
        // traffic.
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE", the system's name of another connected network type (such as
     * "ETHERNET"), or "NONE" when not connected.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                String name = info.getTypeName();
                // A null type name falls back to NONE, the same as no connection; toUpperCase uses
                // the default locale.
                return name == null ? NETWORK_NONE : name.toUpperCase();
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
