/*
 * Shows a web page in an embedded WebView, built from intent extras, with back, forward, reload,
 * open-in-browser and close buttons. onCreate configures the WebView, shows the SDKDialog spinner
 * and hides the WebView, then openWeb loads the URL with token, id and gameId appended as query
 * parameters. BtwebViewClient schedules a one-minute TimerTask when a page starts. Its message
 * reaches mhandler, which stops loading and shows the error text. BtwebchromeClient cancels that
 * task at progress 100 and shows either the page or the error view depending on isWebError, which
 * the navigation buttons clear before loading again.
 */
package com.garvobex.onesdk.offline.accountsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvobex.onesdk.common.ui.SDKDialog;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.ManifestUtil;
import com.garvobex.onesdk.common.utils.ResourceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BBSActivity extends Activity {
	protected WebView webView;
	private Handler mhandler;
	private ImageButton left_back;
	private ImageButton right_back;
	private ImageButton loading_btn;
	private ImageButton openoutside;
	private TextView errorMsg;
	public static final String OPEN_URL = "web_url";
	public static final String USER_JALSANIA_ID = "jalsaniaId";
	public static final String USER_TOEN = "token";
	private ImageButton close_btn;
	/**
	 * Timeout in milliseconds: 1000 * 60 = 60000, so a load whose progress has not reached 100
	 * within one minute is treated as failed.
	 */
	private static final int WEB_TIME_OUT = 1000 * 60;
	private static final int MSG_WEB_TIME_OUT = 1;
	private Timer mTimer;
	/**
	 * At most one pending timeout: null means none is scheduled, and both the timeout handler and
	 * progress 100 reset it to null so a later page start can schedule a new one.
	 */
	private TimerTask timerTask;
	/**
	 * Set by onReceivedError or the timeout and cleared only by the back, forward and reload
	 * buttons; while true, onPageStarted skips the spinner and timer, and progress 100 shows the
	 * error view instead of the page.
	 */
	private boolean isWebError;
	protected String currentUrl;
	private boolean isWebLoading;
	private SDKDialog sdkDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bound to the looper of the thread running onCreate, so the timeout posted from the
		// Timer's background thread touches the WebView on that thread, not the timer thread.
		mhandler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == MSG_WEB_TIME_OUT) {
					String timeoutUrl = (String) msg.obj;
					webView.stopLoading();
					Log.e("BtOneSDK", "timeoutUrl = " + timeoutUrl);
					showErrorPage();
					isWebError = true;
					// Clearing the finished task lets the next page start schedule a fresh
					// timeout.
					timerTask = null;
				}
			}
		};
		setContentView(ResourceUtil.getLayoutId(this, "btbbsweblayout"));
		webView = findViewById(ResourceUtil.getId(this, "btbbsview"));
		webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		webView.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API
															// 功能
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8); // 设置缓存大小
		String appCachePath = getCacheDir().getAbsolutePath();
		webView.getSettings().setAppCachePath(appCachePath);// 设置缓存路径
		// 设置 数据库路径
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.getSettings().setDatabasePath(appCachePath);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setAllowContentAccess(true); // HoneyComb
		}
		webView.getSettings().setAllowFileAccess(true); // 允许访问文件
		webView.getSettings().setAppCacheEnabled(true); // 应用可以有缓存
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		// 不显示内置缩放控件
		webView.getSettings().setBuiltInZoomControls(false);
		// 支持缩放
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setWebChromeClient(new BtwebchromeClient());
		webView.setWebViewClient(new BtwebViewClient());
		webView.getSettings().setBlockNetworkImage(false);
		left_back = findViewById(ResourceUtil.getId(this,
				"left_back"));
		left_back.setOnClickListener(leftback);
		right_back = findViewById(ResourceUtil.getId(this,
				"forward"));
		right_back.setOnClickListener(rightback);

		loading_btn = findViewById(ResourceUtil.getId(this,
				"refresh"));
		loading_btn.setOnClickListener(loading);

		openoutside = findViewById(ResourceUtil.getId(this,
				"openout"));
		openoutside.setOnClickListener(openout);

		close_btn = findViewById(ResourceUtil.getId(this,
				"return_app"));
		close_btn.setOnClickListener(closeweb);

		errorMsg = findViewById(ResourceUtil.getId(this, "bterrormsg"));

		// One Timer per activity, cancelled in onDestroy; the WebView stays hidden behind the
		// spinner until progress first reaches 100.
		mTimer = new Timer();
		sdkDialog = new SDKDialog(this);
		sdkDialog.showDialog("");
		webView.setVisibility(View.GONE);
		openWeb(getIntent());
	}

	/**
	 * Posts to the UI thread, so it may be called from any thread; showErrorPage does not post and
	 * must be called on the UI thread.
	 */
	private void showWebPage() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.setVisibility(View.VISIBLE);
				errorMsg.setVisibility(View.GONE);
			}
		});
	}

	View.OnClickListener leftback = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (webView.canGoBack()) {
				isWebError = false;
				webView.goBack();
			}
		}
	};

	View.OnClickListener rightback = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (webView.canGoForward()) {
				isWebError = false;
				webView.goForward();
			}
		}
	};

	View.OnClickListener loading = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			isWebError = false;
			webView.reload();
		}
	};

	View.OnClickListener openout = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			// currentUrl is the URL of the latest onPageStarted, so the browser opens the last
			// page that began loading, not necessarily the one passed in the intent.
			Uri content_url = Uri.parse(currentUrl);
			intent.setData(content_url);
			startActivity(intent);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTimer.cancel();
	}

	public String getJsobjectName() {
		return null;
	}

	public Object getJsBtobject() {
		return null;
	}

	public void openWeb(Intent intent) {

		String baseurl = intent.getStringExtra(OPEN_URL);
		String token = intent.getStringExtra(USER_TOEN);
		String baitianid = intent.getStringExtra(USER_JALSANIA_ID);
		// gameId comes from the integer meta-data garvobexId in the app manifest, turned into
		// decimal text.
		String gameId = String.valueOf(ManifestUtil.getIntMetaData(
				BBSActivity.this, "garvobexId"));
		// Example: token "a b", id "7", gameId 12 gives token=a%20b&jalsaniaId=7&gameId=12;
		// Uri.encode escapes token and id, while gameId is digits and needs none.
		String postdata = USER_TOEN + "=" + Uri.encode(token) + "&" + USER_JALSANIA_ID + "="
				+ Uri.encode(baitianid) + "&" + "gameId=" + gameId;
		LogUtil.d("postdata " + USER_JALSANIA_ID + " = " + baitianid
				+ ", gameId = " + gameId);
		// Joins with & when the base URL already has a query and with ? otherwise, e.g.
		// .../bbs?x=1 becomes .../bbs?x=1&token=...
		String url = baseurl + (baseurl.contains("?") ? "&" : "?") + postdata;
		webView.loadUrl(url);
	}

	public void dismissLoading() {
		if (sdkDialog.isShowing()) {
			sdkDialog.dismiss();
		}
	}

	protected void showErrorPage() {
		webView.setVisibility(View.GONE);
		errorMsg.setVisibility(View.VISIBLE);
	}

	View.OnClickListener closeweb = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * 弹出加载等待框
	 */
	public void showLoading() {
		if (!sdkDialog.isShowing()) {
			sdkDialog.showDialog("");
		}
	}

	// WebViewClient主要帮助WebView处理各种通知、请求事件

	class BtwebViewClient extends WebViewClient {

		// 基准url是否覆盖到当前WebView中
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.d("shouldOverrideUrlLoading url = " + url);
			boolean flag = false;
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();

			// Only http and https links are loaded in this WebView and reported as handled; any
			// other scheme returns false and is left to the WebView's default handling.
			if (scheme.equalsIgnoreCase("https")
					|| scheme.equalsIgnoreCase("http")) {
				view.loadUrl(url);
				flag = true;
			}

			return flag;
		}

		@Override
		public void onPageStarted(WebView view, final String url,
				Bitmap favicon) {
			LogUtil.d("onPageStarted  url = " + url);
			currentUrl = url;
			if (!isWebError) {
				showLoading();
				// Schedules only when no task is pending and the activity is alive, so redirects
				// within one load reuse the first task and the minute counts from the first start.
				if (timerTask == null && !isDestroyed()) {
					isWebError = false;
					timerTask = new TimerTask() {
						@Override
						public void run() {
							Message msg = mhandler.obtainMessage(MSG_WEB_TIME_OUT);
							msg.obj = url;
							mhandler.sendMessage(msg);
						}
					};
					mTimer.schedule(timerTask, WEB_TIME_OUT);
				}
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.d("onPageFinished url = " + url);
			// An error page can still finish loading after onReceivedError or the timeout; this
			// keeps the spinner dismissed and the error view shown.
			if (isWebError) {
				dismissLoading();
				showErrorPage();
				return;
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.e("BtOneSDK", "onReceivedError failingUrl = " + failingUrl);
			Log.e("BtOneSDK", "onReceivedError errorCode = " + errorCode);
			dismissLoading();
			isWebError = true;
			showErrorPage();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			LogUtil.d("onLoadResource = " + view.getProgress());
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
			// Always resends POST data when a page is reloaded, without asking the user.
			resend.sendToTarget();
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}

	}

	// WebChromeClient主要处理解析，渲染网页等浏览器做的事情
	class BtwebchromeClient extends WebChromeClient {
		// 处理进度信息
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			// 100 marks the end of a load and is the only place the timeout is cancelled, so a
			// load that stalls below 100 ends through the timeout handler.
			if (newProgress == 100) {
				dismissLoading();
				if (!isWebError) {
					showWebPage();
				} else {
					showErrorPage();
				}
				if (timerTask != null) {
					timerTask.cancel();
					timerTask = null;
				}
				LogUtil.d("isWebError = " + isWebError);
			}
			LogUtil.d("progress = " + newProgress);
		}
	}
}
