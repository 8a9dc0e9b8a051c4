/*
 * Hosts a web page in a WebView behind a centred progress overlay, watches its loading and reports
 * a failed payment to BtsdkManager whenever loading errors or times out. onCreate creates a
 * handler on the creating thread's looper, builds the layout, starts a Timer and only then calls
 * the subclass's openWeb, so webView exists before anything loads. Subclasses supply the
 * JavaScript bridge object, its name and the URL to open. Each page start schedules one 60-second
 * timeout task, which posts MSG_WEB_TIME_OUT to the handler. Reaching progress 100 cancels that
 * task and either shows the page or takes the error path. Every failure ends in showErrorPage,
 * which reports code -35 and finishes with RESULT_OK.
 */
package com.garvobex.onesdk.offline.paysdk.activity;

import android.annotation.SuppressLint;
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
import com.garvobex.onesdk.common.utils.DimensionUtil;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.offline.manager.BtsdkManager;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseWebActivity extends Activity {
    private LinearLayout processcontent;
    protected WebView webView;
    /**
     * Once true, this flag is never cleared, so later page starts schedule no timeout and any
     * later finish or full progress leads to showErrorPage.
     */
    private boolean isWebError;
    private boolean isWebLoading;
    private Timer mTimer;
    /**
     * Null means no timeout is pending; it is set when a page starts and cleared when the timeout
     * fires or progress reaches 100, so at most one task is ever scheduled.
     */
    private TimerTask timerTask;
    private Handler mhandler;

    private static final int MSG_WEB_TIME_OUT = 1;
    /**
     * 1000 × 60 = 60,000 ms.
     */
    private static final int WEB_TIME_OUT = 1000 * 60;
    protected String currentUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Timer runs its tasks on a background thread. This handler, bound to the looper of
        // the thread running onCreate, is where the timeout stops the WebView and shows the error.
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
                    timerTask = null;
                }
            }
        };
        setContentView(getLayoutView());
        mTimer = new Timer();
        openWeb(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer drops the pending timeout, so it cannot post to a finished
        // activity.
        mTimer.cancel();
    }

    @SuppressLint("JavascriptInterface")
    private View getLayoutView() {
        FrameLayout content_frme = new FrameLayout(this);
        initprocess(content_frme);
        webView = new WebView(this);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // 1024 × 1024 × 8 = 8,388,608 bytes.
        int appCacheMaxSize = 1024 * 1024 * 8;//8M
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(appCacheMaxSize);
        final String cacheDirPath = getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        // A database path is set only below API 17.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setDatabasePath(cacheDirPath);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setAllowContentAccess(true);
        }

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebChromeClient(new BtwebchromeClient());
        webView.setWebViewClient(new BtwebViewClient());
        webView.getSettings().setBlockNetworkImage(false);
        // The WebView is added to the frame only in this branch, on top of the overlay that
        // initprocess added first.
        if (getJsBtobject() != null) {
            webView.addJavascriptInterface(getJsBtobject(), getJsobjectName());
            content_frme.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            LogUtil.d("getJsobjectName() = " + getJsobjectName());
        } else {
            Log.e("BtOneSDK", "js is null");
        }
        return content_frme;
    }

    private void initprocess(FrameLayout contnentView) {
        // The overlay uses 30dp of padding on every side and holds a 25dp × 25dp spinner.
        int padding = DimensionUtil.dip2px(this, 30);
        processcontent = new LinearLayout(this);
        processcontent.setOrientation(LinearLayout.HORIZONTAL);
        processcontent.setGravity(Gravity.CENTER);
        processcontent.setPadding(padding, padding, padding, padding);
        int currentapiVersion = Build.VERSION.SDK_INT;
        LogUtil.d("currentapiVersion = " + currentapiVersion);
        // setBackground is used only above API 16, so API 16 and lower take the older
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            processcontent.setBackground(BitmapCacheUtil.getInstance().getStateListDrawableColor(0x77333333, 0x77333333, 7, 0));
        } else {
            processcontent.setBackgroundDrawable(BitmapCacheUtil.getInstance().getStateListDrawableColor(0x77333333, 0x77333333, 7, 0));
        }
        ProgressBar bar = new ProgressBar(this);
        LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(DimensionUtil.dip2px(this, 25), DimensionUtil.dip2px(this, 25));
        processcontent.addView(bar, ls);
        FrameLayout.LayoutParams fls = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fls.gravity = Gravity.CENTER;
        contnentView.addView(processcontent, fls);
    }

    private void showWebPage() {
        // The swap is posted to the UI thread, so callers on any thread can use this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                processcontent.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });
    }


    public abstract String getJsobjectName();

    public abstract Object getJsBtobject();

    public abstract void openWeb(Intent intent);


    public void showLoading() {
        if (isWebLoading) {
            return;
        }
    }

    public void dismissLoading() {

    }

    public void showErrorPage() {
        // Reported once: the error, the page's end and its progress each come here.
        if (isFinishing()) {
            return;
        }
        // BtsdkManager is obtained with this activity as its context, and the failure is reported
        // before the page closes.
        BtsdkManager.getInstance(this).btpayresult(false, "未完成支付", -35);
        closePage();
    }

    public void closePage() {
        // The activity finishes with RESULT_OK even on failure, so whoever started it must rely on
        // the pay result already sent to BtsdkManager, not on the result code.
        Intent intent = new Intent(BaseWebActivity.this, PayActivity.class);
        BaseWebActivity.this.setResult(RESULT_OK, intent);
        finish();
    }

    class BtwebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("shouldOverrideUrlLoading url = " + url);
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // http and https links are reloaded in this same WebView and consumed; for any other
            // scheme it returns false and lets the WebView handle the URL itself.
            if (scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("http")) {
                view.loadUrl(url);
                return true;
            } else {
                return false;
            }

        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            LogUtil.d("onPageStarted  url = " + url);
            currentUrl = url;
            // While no error is set, each page start or redirect updates currentUrl, but a timeout
            // is scheduled only when none is pending.
            if (!isWebError) {
                showLoading();
                // The isDestroyed check stops scheduling after onDestroy has cancelled mTimer,
                // because scheduling on a cancelled Timer throws IllegalStateException.
                if (timerTask == null && !isDestroyed()) {
                    isWebError = false;
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = mhandler.obtainMessage(MSG_WEB_TIME_OUT);
                            // The URL that started the load rides along in the message so that the
                            // timeout log names it.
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
            // A normal finish does nothing here; the page is shown only from onProgressChanged.
            if (isWebError) {
                dismissLoading();
                showErrorPage();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e("BtOneSDK", "onReceivedError failingUrl = " + failingUrl);
            Log.e("BtOneSDK", "onReceivedError errorCode = " + errorCode);
            dismissLoading();
            // The flag is set before the error page, so a later progress of 100 or a later page
            // finish also takes the error branch, where the isFinishing check returns early.
            isWebError = true;
            showErrorPage();
        }


        @Override
        public void onLoadResource(WebView view, String url) {
            LogUtil.d("onLoadResource = " + view.getProgress());
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {

            // A form resubmission is always sent again, without asking the user.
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
            // Progress 100 can arrive more than once across redirects; each time the page is shown
            // again and any pending timeout is cancelled.
            if (newProgress == 100) {
                dismissLoading();
                if (!isWebError) {
                    showWebPage();
                } else {
                    showErrorPage();
                }
                if (timerTask != null) {
                    // Cancelling stops the task if it has not run yet, and nulling the field lets
                    // the next page start schedule a new timeout.
                    timerTask.cancel();
                    timerTask = null;
                }
                LogUtil.d("isWebError = " + isWebError);

            }
            LogUtil.d("progress = " + newProgress);

        }

    }
}
