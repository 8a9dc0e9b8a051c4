/*
 * Extends the base device properties with an SDK version, and keeps one shared instance that is
 * created lazily from the first context passed to getInstance.
 */
package com.garvobex.onesdk.offline.frame.eneity;

import android.content.Context;
import android.text.TextUtils;

import com.garvobex.onesdk.common.entity.BaseDeviceProperties;
import com.garvobex.onesdk.common.utils.ManifestUtil;

/**
 * Description: 设备参数
 */

public class DeviceProperties extends BaseDeviceProperties {
    //SDK版本号
    public final static String SDK_VERSION = "1.0.0";
    private final static String Default_SDK_VERSION = "1.0.0";

    private static DeviceProperties instance;

    public static DeviceProperties getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceProperties(context);
        }
        return instance;
    }

    public DeviceProperties(Context context) {
        super(context);
        // Default_SDK_VERSION is a non-empty constant, so the else branch runs and sdkVersion
        // becomes SDK_VERSION; the manifest lookup is reached only if that constant is empty.
        if (TextUtils.isEmpty(Default_SDK_VERSION)) {
            sdkVersion = ManifestUtil.getMetaData(context,
                    "bt_frame_sdk_version");
        } else {
            sdkVersion = SDK_VERSION;
        }
        // Falls back to SDK_VERSION when the manifest metadata is missing or empty.
        if (TextUtils.isEmpty(sdkVersion)) {
            sdkVersion = SDK_VERSION;
        }

    }
}
