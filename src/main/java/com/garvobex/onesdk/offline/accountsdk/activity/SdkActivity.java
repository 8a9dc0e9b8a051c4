/*
 * Single SDK activity that hosts a WebviewLayout loading the URL from web_url, finishing at once
 * if that extra is empty. Lifecycle callbacks are forwarded to the layout, and the layout's close
 * callback finishes the activity. When opened as a login view, a back press while not logged in
 * first calls BtsdkManager.jsLogin(null).
 */
package com.garvobex.onesdk.offline.accountsdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.offline.accountsdk.ui.OnWebLinstener;
import com.garvobex.onesdk.offline.accountsdk.ui.WebviewLayout;
import com.garvobex.onesdk.offline.manager.BtsdkManager;

/**
 * @des 此类为sdk包中的统一activity入口
 */
public class SdkActivity extends Activity {
	/**
	 * 当前url传递key值
	 */
	public static final String OPEN_URL = "web_url";

	/**
	 * Boolean extra read in onCreate; when true, a back press checks the login state before
	 * closing.
	 */
	public static final String ISLOGIN_FLAG = "loginview_flag";

	private WebviewLayout mWebviewLayout;
	private boolean isLoginView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除activity的标题栏
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// 窗体背景透明
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		String url = getIntent().getStringExtra(OPEN_URL);
		if(TextUtils.isEmpty(url)){
			Log.e("BtOneSDK", "sdk activity url == null");
			finish();
		}else{
			isLoginView = getIntent().getBooleanExtra(ISLOGIN_FLAG, false);
			mWebviewLayout = new WebviewLayout(this, monWebListener);
			setContentView(mWebviewLayout);
			mWebviewLayout.openWeb(url);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebviewLayout.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.d("SdkActivity ---> onPause");
		mWebviewLayout.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.d("SdkActivity ---> onStop");
		mWebviewLayout.onStop();
		// Finishing in onStop closes the activity whenever it leaves the screen, so returning to
		// the app never shows it again.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if(isLoginView){
			if(!BtsdkManager.getInstance(this).isLogin()){
				BtsdkManager.getInstance(this).jsLogin(null);
			}
		}
		super.onBackPressed();
	}

	/**
	 * Passed to the layout in onCreate; finishes the activity when the layout asks to close.
	 */
	OnWebLinstener monWebListener = new OnWebLinstener() {
		@Override
		public void onCloseView() {
			finish();
		}

	};
}
