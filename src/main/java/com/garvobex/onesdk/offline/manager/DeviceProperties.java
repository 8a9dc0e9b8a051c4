/*
 * Extends BaseDeviceProperties by filling in its sdkVersion. A shared instance is created lazily
 * through getInstance, apart from any instances built with new.
 */
package com.garvobex.onesdk.offline.manager;

import android.content.Context;
import android.text.TextUtils;

import com.garvobex.onesdk.common.entity.BaseDeviceProperties;
import com.garvobex.onesdk.common.utils.ManifestUtil;

public class DeviceProperties extends BaseDeviceProperties{
    public static final String SDK_VERSION="1.0.0";

    private static DeviceProperties instance;

    private static final String META_SDK_VERSION="bt_yd_sdk_version";
    private static final String Default_SDK_VERSION="1.0.0";

    public DeviceProperties(Context mctx) {

        super(mctx);
        // 获取SDK的版本号
        if(TextUtils.isEmpty(SDK_VERSION)){
            sdkVersion =ManifestUtil.getMetaData(mctx, META_SDK_VERSION);
        }else {
            sdkVersion=SDK_VERSION;
        }
        if(TextUtils.isEmpty(sdkVersion)){
            sdkVersion=Default_SDK_VERSION;
        }
    }
    public static DeviceProperties getInstance(Context context) {
        if(instance == null){
            instance = new DeviceProperties(context);
        }
        return instance;
    }

}
