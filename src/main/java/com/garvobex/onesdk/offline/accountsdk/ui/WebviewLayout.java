/*
 * Hosts the account web page over a loading spinner and exposes JsBtObject to its script. Each
 * load shows the spinner and arms one 60-second timeout; progress 100 cancels it and reveals the
 * page, while a timeout, a load error or a finish after an error goes to showErrorPage. That
 * closes the layout once and reports a null login; mhandler doubles as the open flag, so later
 * error paths return early.
 */
package com.garvobex.onesdk.offline.accountsdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garvobex.onesdk.common.utils.BitmapCacheUtil;
import com.garvobex.onesdk.common.utils.DebugUtil;
import com.garvobex.onesdk.common.utils.DimensionUtil;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.offline.accountsdk.js.JsBtObject;
import com.garvobex.onesdk.offline.manager.BtsdkManager;

import java.util.Timer;
import java.util.TimerTask;

public class WebviewLayout extends FrameLayout {

    /**
     * Timeout per page load in milliseconds, 60 seconds, counted from onPageStarted.
     */
    private static final int WEB_TIME_OUT = 60000;
    private static final int MSG_WEB_TIME_OUT = 1;
    private Context mctx;
    private WebView sdkweb;
    private JsBtObject mjsBtobject;
    private OnWebLinstener webLinstener;

    private LinearLayout processcontent;

    /**
     * Set in initView and cleared by close; null means the layout is closed, which showErrorPage
     * and onPageStarted check.
     */
    private Handler mhandler;

    /**
     * One Timer for all load timeouts; close cancels it, after which it cannot schedule again, so
     * onPageStarted checks mhandler first.
     */
    private Timer mTimer;

    /**
     * The pending timeout, or null when none is armed; at most one exists at a time.
     */
    private TimerTask timerTask;

    @Deprecated
    private boolean isWebTimeOut = false;

    /**
     * Once set, onPageStarted skips the spinner and timeout and progress 100 leads to
     * showErrorPage; only reloadClick clears it.
     */
    private boolean isWebError;
    /**
     * Becomes true on the page's first getUserInfo and never resets, so showLoading stops hiding
     * the page from then on.
     */
    private boolean isWebLoading;
    private boolean isLoginView;

    /**
     * Clearing the error flag first lets the reload's onPageStarted show the spinner and arm a
     * fresh timeout.
     */
    View.OnClickListener reloadClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            isWebError = false;
            sdkweb.reload();
        }
    };

    public WebviewLayout(Context context, OnWebLinstener closeLinstener) {
        super(context);
        mjsBtobject = new JsBtObject(context, this);
        webLinstener = closeLinstener;
        this.initView(context);
    }

    public WebviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mjsBtobject = new JsBtObject(context, this);
        this.initView(context);
    }

    @SuppressLint("NewApi")
    private void initView(Context context) {
        this.mctx = context;
        setBackgroundColor(Color.TRANSPARENT);
        // The spinner is added before the WebView, so the WebView stacks above it once visible.
        mTimer = new Timer();
        initprocess();
        sdkweb = new WebView(context);
        sdkweb.setBackgroundColor(Color.TRANSPARENT);
        sdkweb.getSettings().setDomStorageEnabled(true);
        // The application cache may grow to 8 MiB (8 * 1024 * 1024 bytes) inside the app's cache
        // directory.
        sdkweb.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = mctx.getCacheDir().getAbsolutePath();
        sdkweb.getSettings().setAppCachePath(appCachePath);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            sdkweb.getSettings().setDatabasePath(appCachePath);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
            sdkweb.getSettings().setAllowContentAccess(true);
        sdkweb.getSettings().setAllowFileAccess(true);
        sdkweb.getSettings().setAppCacheEnabled(true);
        sdkweb.getSettings().setDefaultTextEncodingName("UTF-8");
        sdkweb.getSettings().setJavaScriptEnabled(true);
        sdkweb.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        sdkweb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        sdkweb.setVerticalScrollBarEnabled(false);
        sdkweb.getSettings().setBuiltInZoomControls(false);
        sdkweb.getSettings().setSupportZoom(true);
        sdkweb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        sdkweb.setWebChromeClient(new BtwebchromeClient());
        sdkweb.setWebViewClient(new BtwebViewClient());
        sdkweb.getSettings().setBlockNetworkImage(false);
        addView(sdkweb, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        sdkweb.setVisibility(View.GONE);
        // The script-side name is the lowercased simple class name, jsbtobject; onStop removes the
        // bridge by the same derivation.
        String jsclassName = JsBtObject.class.getSimpleName().toLowerCase();

        if (mjsBtobject != null) {
            sdkweb.addJavascriptInterface(mjsBtobject, jsclassName);
            // Bound to the constructing thread's looper, so the timeout's stopLoading and close
            // run there rather than on the Timer thread.
            mhandler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == MSG_WEB_TIME_OUT) {
                        String timeoutUrl = (String) msg.obj;
                        sdkweb.stopLoading();
                        Log.e("BtOneSDK", "timeoutUrl = " + timeoutUrl);
                        showErrorPage();
                        isWebError = true;
                        timerTask = null;
                    }

                }
            };
        } else {
            Log.e("BtOneSDK", "js is null");
            showErrorPage();
        }

    }

    public void openWeb(String url) {
        // A URL ending in index marks the login page, e.g. a base plus RequestInterface.login;
        // usercenter ends in a fragment, so it does not.
        if (url.endsWith("index")) {
            isLoginView = true;
        } else {
            isLoginView = false;
        }
        sdkweb.loadUrl(url);
    }

    public int goback() {
        if (sdkweb.canGoBack()) {
            sdkweb.goBack();
            // 200 means one step back in page history; 0 means there is no history, leaving the
            // caller to handle back itself.
            return 200;
        } else {
            return 0;
        }
    }

    public void onPause() {
        // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
        // process, not just this one.
        sdkweb.pauseTimers();
    }

    public void onResume() {
        // JavaScript is switched back on because onStop and close turn it off.
        sdkweb.getSettings().setJavaScriptEnabled(true);
        sdkweb.resumeTimers();
    }

    public void onStop() {
        // Timers are resumed here, undoing any onPause, while script is switched off and the
        // bridge removed.
        sdkweb.resumeTimers();
        sdkweb.getSettings().setJavaScriptEnabled(false);
        sdkweb.removeJavascriptInterface(JsBtObject.class.getSimpleName().toLowerCase());
    }

    public void close() {
        // Nulling the handler first marks the layout closed: an already queued timeout message
        // still arrives, but its showErrorPage returns at the guard and onPageStarted arms no new
        // timer.
        mhandler = null;
        mTimer.cancel();
        dismissLoading();
        sdkweb.getSettings().setJavaScriptEnabled(false);
        if (webLinstener != null) {
            webLinstener.onCloseView();
        }
    }

    public void showErrorPage() {
        // close() drops the handler: the view is closed and its failed login already reported.
        if (mhandler == null) {
            return;
        }
        // Closing first makes this run once: when onReceivedError and then onPageFinished or
        // progress 100 both call here, later calls return at the guard, so BtsdkManager gets one
        // null login.
        close();
        BtsdkManager.getInstance(mctx).jsLogin(null);
    }

    public void showLoading() {
        // Once the page has called getUserInfo, later navigations keep it visible instead of
        // swapping back to the spinner.
        if (!isWebLoading) {
            processcontent.setVisibility(View.VISIBLE);
            sdkweb.setVisibility(View.GONE);
        }
    }

    public void dismissLoading() {
    }

    /**
     * Posted to the UI thread because loadFinish reaches here from a bridge call; mctx must be an
     * Activity.
     */
    public void showWebPage() {
        ((Activity) mctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                processcontent.setVisibility(View.GONE);
                sdkweb.setVisibility(View.VISIBLE);
            }
        });

    }

    public void jscall() {
        isWebLoading = true;
    }

    private void initprocess() {
        int padding = DimensionUtil.dip2px(mctx, 30);
        processcontent = new LinearLayout(getContext());
        processcontent.setOrientation(LinearLayout.HORIZONTAL);
        processcontent.setGravity(Gravity.CENTER);
        processcontent.setPadding(padding, padding, padding, padding);
        int currentapiVersion = Build.VERSION.SDK_INT;
        LogUtil.d("currentapiVersion = " + currentapiVersion);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            processcontent.setBackground(BitmapCacheUtil.getInstance().getStateListDrawableColor(0x77333333, 0x77333333, 7, 0));
        } else {
            processcontent.setBackgroundDrawable(BitmapCacheUtil.getInstance().getStateListDrawableColor(0x77333333, 0x77333333, 7, 0));
        }

        ProgressBar bar = new ProgressBar(getContext());
        LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(DimensionUtil.dip2px(getContext(), 25), DimensionUtil.dip2px(getContext(), 25));
        processcontent.addView(bar, ls);

        // Wrap-content and centered, so the spinner is a small box in the middle rather than a
        // cover over the layout.
        FrameLayout.LayoutParams fls = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fls.gravity = Gravity.CENTER;

        addView(processcontent, fls);

    }

    class BtwebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("shouldOverrideUrlLoading url = " + url);
            boolean hasScheme = false;
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Only http and https are intercepted, compared case-insensitively; any other scheme
            // returns false and the WebView handles it itself.
            if (scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("http")) {
                // Only the account server's pages load here, beside the account bridge; other sites open in the browser.
                if (TextUtils.equals(uri.getHost(), Uri.parse(DebugUtil.getInstance().getYdAccountUrl("")).getHost())) {
                    view.loadUrl(url);
                } else {
                    // Any other host opens in an external app through ACTION_VIEW.
                    mctx.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                // Returning true tells the WebView the URL was dealt with here, either loaded
                // above or handed off.
                hasScheme = true;
            }
            return hasScheme;
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            LogUtil.d("onPageStarted  url = " + url);
            if (!isWebError) {
                showLoading();
                // start the load timeout only once per load, and none once the view is closed
                if (timerTask == null && mhandler != null) {
                    isWebError = false;

                    timerTask = new TimerTask() {

                        @Override
                        public void run() {
                            // Runs on the Timer thread, so the timeout is passed to mhandler to
                            // act on its own thread; the URL rides along only for the log.
                            Message msg = mhandler.obtainMessage(MSG_WEB_TIME_OUT);
                            msg.obj = url;
                            mhandler.sendMessage(msg);
                        }
                    };
                    // One-shot, firing 60 seconds later unless onProgressChanged cancels it at 100
                    // or close cancels the Timer.
                    mTimer.schedule(timerTask, WEB_TIME_OUT);
                }

            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.d("onPageFinished url = " + url);
            // A page that finishes after an error goes to showErrorPage, which returns early if an
            // earlier path already closed the layout.
            if (isWebError) {
                dismissLoading();
                showErrorPage();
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
            // Always resends form data when a POST page is reloaded, where WebViewClient's default
            // would not resend.
            resend.sendToTarget();
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

    }

    class BtwebchromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                dismissLoading();
                if (!isWebError) {
                    showWebPage();
                } else {
                    showErrorPage();
                }
                // Cancelling and nulling the task lets the next onPageStarted arm a new timeout; a
                // repeated 100 finds it already null.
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
