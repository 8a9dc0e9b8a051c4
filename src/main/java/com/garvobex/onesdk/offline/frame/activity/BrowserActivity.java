/*
 * Shows a web page from the launching Intent in a WebView, adding query parameters from an
 * optional Bundle extra, and swaps between the page and an error text view. onCreate sets up the
 * WebView and toolbar buttons, shows a loading dialog, hides the WebView and then calls openWeb.
 * BtWebViewClient arms a 60-second timeout with a Timer whose task posts a message to a Handler.
 * BtWebChromeClient cancels that task at 100% progress and uses the shared isWebError flag to
 * choose between the page and the error view. The back, forward and refresh buttons clear
 * isWebError before navigating so the next load can show normally.
 */
package com.garvobex.onesdk.offline.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.garvobex.onesdk.common.utils.ResourceUtil;

import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class BrowserActivity extends Activity {

	/**
	 * Key of a Bundle extra whose String, numeric and Boolean entries openWeb appends as query
	 * parameters; getUrlBundle creates the Bundle if it is absent.
	 */
	public static final String URL_DATA = "url_data";
	/**
	 * Key of the String extra holding the base URL, set by getUrlIntent.
	 */
	public static final String OPEN_URL = "web_url";

	private ImageButton left_back;
	private ImageButton right_back;
	private ImageButton loading_btn;
	private ImageButton open_outside_btn;
	private ImageButton close_btn;

	private SDKDialog sdkDialog;
	protected WebView webView;
	protected String currentUrl;
	private TextView errorMsg;
	private TimerTask timerTask;
	private Timer mTimer;
	private Handler mhandler;
	/**
	 * Timeout in milliseconds (60 000), counted from the page start that scheduled the task.
	 */
	private static final int WEB_TIME_OUT = 60 * 1000;
	private static final int MSG_WEB_TIME_OUT = 1;
	/**
	 * isWebError is set by onReceivedError or the timeout and cleared only by the three navigation
	 * buttons; while it is true, onPageStarted shows no dialog and arms no timeout, and progress
	 * 100 shows the error view.
	 */
	private boolean isWebError, isWebLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Handler is bound to the looper of the thread running onCreate, so the timeout posted
		// from the Timer thread changes views here and not on the Timer thread.
		mhandler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == MSG_WEB_TIME_OUT) {
					String url = (String) msg.obj;
					webView.stopLoading();
					showErrorPage();
					isWebError = true;
					// Clearing the task reference lets a later onPageStarted, once a button has
					// reset isWebError, schedule a fresh timeout.
					timerTask = null;
				}
			}
		};
		setContentView(ResourceUtil.getLayoutId(this, "browser_webview_layout"));
		webView = (WebView) findViewById(ResourceUtil.getId(this, "webview"));
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setDomStorageEnabled(true);
		// 8 * 1024 * 1024 = 8 388 608 bytes.
		webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		// The app cache and, below API 17, the database path both use the app's cache directory.
		String appCachePath = getCacheDir().getAbsolutePath();
		webView.getSettings().setAppCachePath(appCachePath);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.getSettings().setDatabasePath(appCachePath);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setAllowContentAccess(true);
		}
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setWebChromeClient(new BtWebChromeClient());
		webView.setWebViewClient(new BtWebViewClient());
		webView.getSettings().setBlockNetworkImage(false);

		left_back = (ImageButton) findViewById(ResourceUtil.getId(this, "left_back"));
		left_back.setOnClickListener(leftback);
		right_back = (ImageButton) findViewById(ResourceUtil.getId(this, "forward"));
		right_back.setOnClickListener(rightback);
		loading_btn = (ImageButton) findViewById(ResourceUtil.getId(this, "refresh"));
		loading_btn.setOnClickListener(loading);
		open_outside_btn = (ImageButton) findViewById(ResourceUtil.getId(this, "openout"));
		open_outside_btn.setOnClickListener(openout);
		close_btn = (ImageButton) findViewById(ResourceUtil.getId(this, "return_app"));
		close_btn.setOnClickListener(closeweb);
		errorMsg = (TextView) findViewById(ResourceUtil.getId(this, "bterrormsg"));
		mTimer = new Timer();
		sdkDialog = new SDKDialog(this);
		// The dialog stays up until progress reaches 100 or an error arrives; the WebView stays
		// hidden until showWebPage runs.
		sdkDialog.showDialog("");
		webView.setVisibility(View.GONE);
		openWeb(getIntent());
	}

	private void showWebPage() {
		// Posted with runOnUiThread so the method works from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.setVisibility(View.VISIBLE);
				errorMsg.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the Timer discards a pending timeout task so no timeout message is posted
		// after destruction; a cancelled Timer cannot schedule again.
		mTimer.cancel();
	}

	public void dismissLoading() {
		// The isShowing check makes repeated calls from progress, finish and error callbacks
		// harmless.
		if (sdkDialog.isShowing()) {
			sdkDialog.dismiss();
		}
	}

	protected void showErrorPage() {
		webView.setVisibility(View.GONE);
		errorMsg.setVisibility(View.VISIBLE);
	}

	public void showLoading() {
		if (!sdkDialog.isShowing()) {
			sdkDialog.showDialog("");
		}
	}

	/**
	 * Returns the existing URL_DATA Bundle or attaches a new empty one, so a caller can fill it
	 * before starting the activity.
	 */
	public static Bundle getUrlBundle(Intent intent) {
		Bundle datas = intent.getBundleExtra(URL_DATA);
		if (datas == null) {
			datas = new Bundle();
			intent.putExtra(URL_DATA, datas);
		}
		return datas;
	}

	public static Intent getUrlIntent(Context context, String url) {
		Intent intent = new Intent(context, BrowserActivity.class);
		intent.putExtra(OPEN_URL, url);
		return intent;
	}

	public void openWeb(Intent intent) {
		Bundle datas = intent.getBundleExtra(URL_DATA);
		String baseurl = intent.getStringExtra(OPEN_URL);
		StringBuilder urlDataBuilder = new StringBuilder();
		// Values of other types, such as arrays or Parcelables, and null values are skipped; pairs
		// are joined in keySet order.
		if (datas != null && datas.size() > 0) {
			Set<String> keyset = datas.keySet();
			Iterator<String> iterator = keyset.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				Object value = datas.get(key);
				if (value != null) {
					if (value instanceof String || value instanceof Integer
							|| value instanceof Boolean || value instanceof Long
							|| value instanceof Float || value instanceof Double
							|| value instanceof Short) {
						if (urlDataBuilder.length() > 0) {
							urlDataBuilder.append("&");
						}
						urlDataBuilder.append(key);
						urlDataBuilder.append("=");
						urlDataBuilder.append(Uri.encode(value + ""));
					}
				}
			}
		}
		if (urlDataBuilder.length() > 0) {
			LogUtil.d("postdata = [" + urlDataBuilder + "]");
			if (!baseurl.contains("?")) {
				baseurl += "?";
			} else if (!baseurl.endsWith("?")) {
				baseurl += "&";
			}
			baseurl += urlDataBuilder;
		}
		webView.loadUrl(baseurl);
	}

	public Object getJsBtobject() {
		return null;
	}

	public String getJsobjectName() {
		return null;
	}

	class BtWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			LogUtil.d("shouldOverrideUrlLoading url = " + url);
			boolean handled = false;
			Uri query_string = Uri.parse(url);
			String query_scheme = query_string.getScheme();
			if (query_scheme.equalsIgnoreCase("https") || query_scheme.equalsIgnoreCase("http")) {
				view.loadUrl(url);
				handled = true;
			}
			return handled;
		}

		@Override
		public void onPageStarted(WebView view, final String url, Bitmap favicon) {
			LogUtil.d("onPageStarted  url = " + url);
			// currentUrl follows the latest started load and is what the open-outside button
			// passes to another app.
			currentUrl = url;
			if (!isWebError) {
				showLoading();
				// Only one timeout is armed at a time. Redirects and subframe starts reuse the
				// pending one, and nothing new is scheduled once isWebError is set or the timer is
				// cancelled at destroy.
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
			// A finished load only changes the view after an error; the success path is chosen at
			// progress 100.
			if (isWebError) {
				dismissLoading();
				showErrorPage();
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			dismissLoading();
			// Setting the flag makes progress 100 pick the error view and stops new timeouts until
			// a button clears it.
			isWebError = true;
			showErrorPage();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			LogUtil.d("onLoadResource = " + view.getProgress());
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			// Form data is resubmitted without asking the user.
			resend.sendToTarget();
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}
	}

	class BtWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Progress 100 ends the load: it closes the dialog, shows the page or the error view,
			// and cancels the pending timeout.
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

	View.OnClickListener leftback = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (webView.canGoBack()) {
				// The flag is cleared before navigating so the next page start shows loading and
				// arms a timeout again.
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
			// Reload also clears the error flag so a page that failed or timed out can be tried
			// again.
			webView.reload();
		}
	};

	View.OnClickListener openout = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// ACTION_VIEW with currentUrl hands the page to whichever app the system resolves for
			// that URL.
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(currentUrl);
			intent.setData(content_url);
			startActivity(intent);
		}
	};

	View.OnClickListener closeweb = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Finishing leads to onDestroy, which cancels the Timer.
			finish();
		}
	};
}
