/*
 * Snapshots device, OS, package, screen and network facts once in the constructor into public
 * fields for serialization; sdkVersion and otherSdkVersion stay null until set afterwards.
 */
package com.garvobex.onesdk.common.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.garvobex.onesdk.common.utils.DeviceCodeUtil;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.NetworkUtil;

/**
 * The device and game data sent with every request. Gson writes every field out, so it holds no
 * Context; the values are read once, when the object is built.
 */
public class BaseDeviceProperties {
    //终端类型
    public String terminal = "android";
    public String imei;
    public String imsi;
    public String manufacturer;
    public String model;
    public String osVersion;
    public int osApiLevel;
    public String packageName;
    public String gameVersionName;
    public int gameVersionCode;
    public int screenWidth;
    public int screenHeight;
    public String networkType;
    //SDK版本号，由子类填写
    public String sdkVersion;
    //目标平台SDK的版本号
    public String otherSdkVersion;

    public BaseDeviceProperties(Context context) {
        imei = DeviceCodeUtil.getIMEI(context);
        imsi = DeviceCodeUtil.getIMSI(context);
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        osApiLevel = Build.VERSION.SDK_INT;
        packageName = context.getPackageName();
        // When the package cannot be found the error is only logged, leaving gameVersionName null
        // and gameVersionCode 0 while the rest is still filled.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            gameVersionName = packageInfo.versionName;
            gameVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d("BaseDeviceProperties: package info not found, " + e.getMessage());
        }
        // Pixel size of the display in its current orientation, so a landscape game reports a
        // width larger than its height.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Read at build time; a later network change is not reflected unless a new object is
        // built.
        networkType = NetworkUtil.getNetworkTypeName(context);
    }

    /**
     * Only otherSdkVersion has a setter; sdkVersion is assigned directly.
     */
    public void setOtherSdkVersion(String otherSdkVersion) {
        this.otherSdkVersion = otherSdkVersion;
    }
}
