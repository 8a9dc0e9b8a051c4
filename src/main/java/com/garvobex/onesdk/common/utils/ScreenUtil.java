/*
 * Screen helpers held in a lazily created singleton. One switches a window to immersive full
 * screen; the other reads the screen orientation declared for the app's launcher activity, looked
 * up once and cached in the instance.
 */
package com.garvobex.onesdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.util.List;

public class ScreenUtil {
	private static ScreenUtil instance;
	private volatile Integer screenOrientation;

	public static ScreenUtil getInstance() {
		if (instance == null) {
			instance = new ScreenUtil();
		}
		return instance;
	}

	private ScreenUtil(){

	}

	public void hideNavigationBar(Activity activity){
		if (activity != null){
			hideNavigationBar(activity.getWindow());
		}
	}

	public void hideNavigationBar(Window window){
		LogUtil.d("hideNavigationBar");
		//隐藏手机的底座
		View decorView = window.getDecorView();
		// -1 means no flags were chosen, so below KitKat this method changes nothing.
		int uiOptions = -1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Immersive sticky hides the status and navigation bars, which reappear briefly on a
			// swipe and then hide again; the layout flags let content draw behind the bars.
			uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			//窗口与导航栏没有间隔
			window.setNavigationBarColor(Color.TRANSPARENT);
			window.setStatusBarColor(Color.TRANSPARENT);
		}

		if (uiOptions > -1) {
			decorView.setSystemUiVisibility(uiOptions);
		}
	}


	/**
	 * The first call asks the package manager and caches the launcher activity's declared
	 * orientation; later calls return the cached value whatever context they pass.
	 */
	public int getLauncherOrientation(Context context){
		if(screenOrientation!=null){
			return screenOrientation;
		}
		screenOrientation = getLauncherInfo(context).activityInfo.screenOrientation;
		return screenOrientation;
	}

	private ResolveInfo getLauncherInfo(Context context) {
		//获取手机入口
		Intent startIntent = new Intent(Intent.ACTION_MAIN, null);
		//添加类别
		startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		//设置包名
		startIntent.setPackage(context.getPackageName());
		//根据以上设置查询应用的入口
		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> startInfoList = manager.queryIntentActivities(startIntent, 0);
		// Takes the first launcher match; if this package has no launcher activity, get(0) throws
		// IndexOutOfBoundsException.
		return startInfoList.get(0);
	}




}
