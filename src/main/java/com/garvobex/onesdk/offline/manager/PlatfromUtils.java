/*
 * Reads SDK settings from the app's manifest meta-data and builds the device JSON used for data
 * reporting.
 */
package com.garvobex.onesdk.offline.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.garvobex.onesdk.common.utils.ManifestUtil;
import com.google.gson.Gson;

public class PlatfromUtils {
	/**
	 * Returned when the manifest has no btplatformId, holds 0 for it, or cannot be read.
	 */
	private int defaultPlatformId =239;
	
	
	/*
	 * 在AndroidManifest.xml内获取platformId
	 * 
	 * ---------AndroidManifest.xml----------
	 * <application>
	 * <meta-data
	 * android:name="btplatformId"
	 * android:value="3" />
	 * </application
	 * -----------------------------------
	 * */
	public int getplatformId(Context mctx){
		int platformId=0;
		
		try {
			PackageManager pm = mctx.getPackageManager();  
            ApplicationInfo appInfo = pm.getApplicationInfo (mctx.getPackageName(),  
                        PackageManager.GET_META_DATA); 
            // getInt returns 0 for a missing key, which the check below replaces with the default.
            // A null metaData throws a NullPointerException that the catch turns into the same
            // default. Example: value 3 gives 3; no entry gives 239.
            platformId=appInfo.metaData.getInt("btplatformId");  

            Log.d("BtOneSDK", "platformId ="+platformId);
            
            if (platformId==0) {
            	platformId=this.defaultPlatformId;
            }
			
		} catch (Exception e) {
			e.printStackTrace();
			platformId=this.defaultPlatformId;
		}
		
		
		return platformId;
	}


	/**
	 * 读取AndroidManifest的btisShowUserCenterBtn字段，是否显示用户中心按钮
	 * <application>
	 * <meta-data
	 * android:name="btisShowUserCenterBtn"
	 * android:value="true" />
	 * </application>
	 */
	public static boolean isShowUserCenterButton(Context mCtx) {
		return ManifestUtil.getBooleanMetaData(mCtx, "btisShowUserCenterBtn");
	}

	//获取Json格式的设备信息，用于数据上报
	public static String getDeviceJsonForDataTrack(Context mCtx){
		// This is the DeviceProperties class from frame.eneity, not the one in this package, hence
		// the full name. Gson turns its fields into the returned JSON string.
		com.garvobex.onesdk.offline.frame.eneity.DeviceProperties deviceProperties = new com.garvobex.onesdk.offline.frame.eneity.DeviceProperties(mCtx);
		Gson gson = new Gson();
		return gson.toJson(deviceProperties);
	}
}
