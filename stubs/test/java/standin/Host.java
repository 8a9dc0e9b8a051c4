/*
 * Stand-in for the device and the game host around MainActivity, used by the start and the tests
 * under Robolectric: it starts the stand-in server (SdkServer) and points the SDK at it through the
 * SDK's own settings (meta-data debugconfig 1 and bt_ad_host_url, the RequestUrl *_LOCAL
 * addresses), clears what the SDK kept from an earlier run in this process, sends the sticky
 * connectivity broadcast a device sends, launches the activities the SDK starts, and plays the
 * account pages' script: the WebView runs no script here, so it calls the "jsbtobject" interface.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garvobex.onesdk.common.constants.RequestUrl;
import com.garvobex.onesdk.common.utils.ContextUtil;
import com.garvobex.onesdk.common.utils.DebugUtil;
import com.garvobex.onesdk.common.utils.OkHttpUtil;
import com.garvobex.onesdk.offline.accountsdk.js.JsBtObject;
import com.garvobex.onesdk.offline.paysdk.activity.SftWebPayActivity;
import com.garvobex.onesdk.offline.paysdk.activity.js.SftJsObject;
import com.jalsania.bsf.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    /** The SDK's classes whose static state lives on from one run to the next in one sandbox. */
    private static final String[] SDK_STATICS = {
            "com.garvobex.sensor.analytics.SensorsDataAPI",
            "com.garvobex.onesdk.ad.common.event.AdEventsManager",
            "com.garvobex.onesdk.ad.manager.JalsaniaAdSDKManager",
            "com.garvobex.onesdk.ad.manager.http.GetDataImpl",
            "com.garvobex.onesdk.share.ShareManager",
            "com.garvobex.onesdk.common.utils.FileUtil",
            "com.garvobex.onesdk.common.utils.DebugUtil",
            "com.garvobex.onesdk.common.utils.ContextUtil",
            "com.garvobex.onesdk.common.utils.SplashUtil",
            "com.garvobex.onesdk.common.utils.OkHttpUtil",
            "com.garvobex.onesdk.track.SaTrackManager",
            "com.garvobex.onesdk.offline.frame.eneity.DeviceProperties",
            "com.garvobex.onesdk.offline.frame.GetDataImpl",
            "com.garvobex.onesdk.offline.frame.IBtOneSdkAllManager",
            "com.garvobex.onesdk.offline.manager.DeviceProperties",
            "com.garvobex.onesdk.offline.manager.BtsdkManager",
            "com.garvobex.onesdk.offline.paysdk.nettask.GetDataImpl",
            "com.garvobex.onesdk.offline.accountsdk.interaction.SdkManageCenter",
    };

    public static SdkServer server;

    private Host() {
    }

    /** Starts a new stand-in server and points a fresh SDK at it. */
    public static SdkServer start() throws Exception {
        clearSdkStatics();
        UnityPlayer.messages.clear();
        if (server != null) {
            server.stop();
        }
        server = new SdkServer();
        server.start();
        Bundle meta = metaData();
        server.channels.put(meta.getInt("btoneId"), "" + meta.getInt("btplatformId"));
        // On a device the manifest's meta-data is fixed, but here the package's own Bundle is
        // changed in place before ContextUtil.init, so DebugUtil, which reads debugconfig once,
        // sees 1.
        meta.putInt("debugconfig", 1);
        meta.putString("bt_ad_host_url", server.url("/ad"));
        Application app = RuntimeEnvironment.getApplication();
        // DebugUtil reads debugconfig once, from ContextUtil's context.
        ContextUtil.init(app);
        DebugUtil.getInstance().setLocalTaskUrl(server.url("/one"));
        RequestUrl.YD_ACCOUNT_LOCAL = server.url("/account");
        RequestUrl.YD_PAY_LOCAL = server.url("/pay");
        RequestUrl.TRACK_LOCAL = server.url("/track");
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return server;
    }

    public static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    private static void clearSdkStatics() throws Exception {
        for (String name : SDK_STATICS) {
            for (Field f : Class.forName(name).getDeclaredFields()) {
                int m = f.getModifiers();
                // Only static references that are not final are reset to null, and primitive and
                // final statics keep what the earlier run left. An object still registered on the
                // default EventBus is unregistered first, so it gets no more events.
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    Object old = f.get(null);
                    if (old != null && EventBus.getDefault().isRegistered(old)) {
                        EventBus.getDefault().unregister(old);
                    }
                    f.set(null, null);
                }
            }
        }
    }

    /** MainActivity as Android starts it, run past the splash until its init has answered. */
    public static MainActivity launchMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(4000);
        return main;
    }

    /**
     * Runs the main looper, and its clock, for about ms of its time, then on until the SDK's HTTP
     * calls have answered (10 s at most), letting answers arrive.
     */
    public static void idle(long ms) {
        Dispatcher http = OkHttpUtil.getInstance(RuntimeEnvironment.getApplication()).getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        // Each step moves the looper clock 50 ms but sleeps only 5 ms of real time, so ms 4000
        // gives 80 steps in about 0.4 s. After that, steps go on only while OkHttp calls run and
        // 10 s of real time since the call have not passed.
        for (long t = 0; t < ms || (http.runningCallsCount() > 0 && System.currentTimeMillis() < end); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the next activity the program started, as Android would; null when none. */
    public static Activity launchNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent with no component, which Android would resolve among the installed apps,
        // yields null here.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle(500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The object an account page registered as "jsbtobject", which the page's script calls. */
    public static JsBtObject pageScript(Activity page) {
        WebView webView = find(page.getWindow().getDecorView(), WebView.class);
        return (JsBtObject) shadowOf(webView).getJavascriptInterface("jsbtobject");
    }

    /** The login page's script signing the user in at the account server, then handing it on. */
    public static void pageLogin(Activity page, String account) {
        Bundle meta = metaData();
        pageScript(page).login(server.accountLogin(account, meta.getInt("garvobexId"), meta.getInt("btchannelId")).toString());
        idle(1000);
    }

    /**
     * The Sheng pay page's script: it tells the object registered as "sftjsobject" the state the pay
     * server holds for the page's order ("01" paid, "02" failed), as the page does when it ends.
     */
    public static void shengPage(Activity page) {
        String orderId = Uri.parse(((SftWebPayActivity) page).payurl).getQueryParameter("orderId");
        WebView webView = find(page.getWindow().getDecorView(), WebView.class);
        SftJsObject script = (SftJsObject) shadowOf(webView).getJavascriptInterface("sftjsobject");
        String status = server.paidOrders.contains(orderId) ? "01" : "02";
        script.sftJsCallback("{\"transStatus\":\"" + status + "\",\"orderNo\":\"" + orderId + "\"}");
        idle(1000);
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every message Unity got, as "method message". */
    public static String messages() {
        StringBuilder all = new StringBuilder("[");
        synchronized (UnityPlayer.messages) {
            for (String[] m : UnityPlayer.messages) {
                all.append(all.length() > 1 ? ", " : "").append(m[1]).append(' ').append(m[2]);
            }
        }
        return all.append(']').toString();
    }

    /** The last message Unity got for that method, or null. */
    public static String lastMessage(String method) {
        String last = null;
        synchronized (UnityPlayer.messages) {
            for (String[] m : UnityPlayer.messages) {
                if (m[1].equals(method)) {
                    last = m[2];
                }
            }
        }
        return last;
    }
}
