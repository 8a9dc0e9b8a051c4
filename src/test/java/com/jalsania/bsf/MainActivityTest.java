package com.jalsania.bsf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.garvobex.onesdk.offline.frame.IBtOneSdkAllManager;
import com.garvobex.onesdk.offline.frame.sdkInterface.ISDKInterface;
import com.garvobex.onesdk.offline.frame.ui.SplashDialog;
import com.garvobex.onesdk.offline.manager.BtOneSDKManager;
import com.garvobex.onesdk.offline.manager.BtsdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's splash and init, exit, close, log, lifecycle calls and the input it drops at start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheSplashThenSendsInitAndLifeToUnity() throws Exception {
        Host.start();
        // setup runs create, start and resume, so the splash is already showing before any idle.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof SplashDialog && splash.isShowing());
        // The splash must have a loaded drawable, not an empty ImageView.
        assertNotNull(Host.find(splash.getWindow().getDecorView(), ImageView.class).getDrawable());
        // one placeholder image, 2500 ms each (splashtime in the assets config)
        Host.idle(2400);
        // At 2400 ms, under the 2500 ms display time, only the lifecycle message has gone out;
        // init's answer waits for the splash to end.
        assertTrue(splash.isShowing());
        assertEquals("[SdkLife onCreate]", Host.messages());
        // 2400 + 1000 = 3400 ms, past 2500: the splash has closed and InitCallBack true follows
        // SdkLife onCreate, in that order.
        Host.idle(1000);
        assertFalse(splash.isShowing());
        assertEquals("[SdkLife onCreate, InitCallBack true]", Host.messages());
    }

    @Test
    public void exitAsksThenAnswersNoOrReleasesTheSdk() throws Exception {
        Host.start();
        MainActivity main = Host.launchMain();
        // Logs in through the page the SDK opens, so exit has a user to release.
        main.login();
        Host.pageLogin(Host.launchNext(), "erin");
        assertFalse(main.getUserId_2().isEmpty());

        // exit only shows the question; nothing is released until a button is pressed.
        main.exit();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", shadowOf(ask).getMessage());
        // The negative answer sends OnExitCallBack "-37" and keeps the logged-in user.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(100);
        assertEquals("-37", Host.lastMessage("OnExitCallBack"));
        assertFalse(main.getUserId_2().isEmpty());

        main.exit();
        // The positive answer sends "0", clears the user id to an empty string and leaves no
        // current user.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertEquals("0", Host.lastMessage("OnExitCallBack"));
        assertEquals("", main.getUserId_2());
        assertNull(BtsdkManager.getcurrentUser());
    }

    @Test
    public void closeGameDestroysTheSdkFinishesAndEndsTheProcess() throws Exception {
        Host.start();
        MainActivity main = Host.launchMain();
        main.closeGame();
        // closeGame does not finish at once; the teardown runs after a delay.
        assertFalse(main.isFinishing());
        Host.idle(150);
        // By 150 ms the activity has finished and the process has been killed by its own pid.
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // the SDK let go of the game's listener: a login now gets no answer
        String before = Host.messages();
        main.login();
        Host.idle(100);
        // Equal message logs mean no callback of any kind arrived for the login.
        assertEquals(before, Host.messages());
    }

    @Test
    public void ubLogWritesTheMessageToTheLog() throws Exception {
        Host.start();
        Host.launchMain().ubLog("level 3 loaded");
        assertTrue(ShadowLog.getLogsForTag("BtOneSDK").stream().anyMatch(l -> l.msg.endsWith("unityLog->level 3 loaded")));
    }

    @Test
    public void lifecycleCallsReachTheSdkAndTheAdSdk() throws Exception {
        Host.start();
        Host.server.adPlatformId = 2;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // 4000 ms lets the 2500 ms splash and init finish first. Calls made before recordSdkCalls
        // are not recorded, which is why the expected list has no onCreate and begins with the
        // pause below.
        Host.idle(4000);
        List<String> reached = recordSdkCalls();

        // paused, the ad network holds its callbacks until the game resumes
        controller.pause();
        // The count is taken before the ad is asked for, so await can spot the new request.
        int asked = adRuleRequests();
        main.playIncentiveAd();
        await(() -> adRuleRequests() > asked);
        // A further second while paused, and still no AdsStatusUpdate reaches the game.
        Host.idle(1000);
        assertNull(Host.lastMessage("AdsStatusUpdate"));
        // After this restart the expected list shows onStop, onStart, onResume and has no
        // onRestart entry.
        controller.stop().restart().resume();
        await(() -> Host.lastMessage("AdsStatusUpdate") != null);
        assertNotNull(Host.lastMessage("AdsStatusUpdate"));

        // Focus, results and permissions are called directly, and each must be forwarded in call
        // order.
        controller.windowFocusChanged(true);
        main.onActivityResult(1, 0, new Intent());
        main.onRequestPermissionsResult(2, new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{0});
        controller.pause().stop().destroy();
        assertEquals("[onPause, onStop, onStart, onResume, onWindowFocusChanged, onActivityResult, "
                + "onRequestPermissionsResult, onPause, onStop, onDestroy]", reached.toString());
    }

    /** Puts a recorder between the manager and the SDK's request object; returns the lifecycle calls it sees. */
    private static List<String> recordSdkCalls() throws Exception {
        // The field is declared on IBtOneSdkAllManager and read from the BtOneSDKManager
        // singleton, so the singleton's instance holds it.
        Field field = IBtOneSdkAllManager.class.getDeclaredField("sdkRequest");
        field.setAccessible(true);
        Object sdk = field.get(BtOneSDKManager.getInstance());
        List<String> calls = new ArrayList<>();
        // The proxy implements only ISDKInterface. It records names starting with "on" and passes
        // every call, recorded or not, on to the saved object.
        field.set(BtOneSDKManager.getInstance(), Proxy.newProxyInstance(ISDKInterface.class.getClassLoader(),
                new Class<?>[]{ISDKInterface.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("on")) {
                        calls.add(method.getName());
                    }
                    try {
                        return method.invoke(sdk, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the cause so the caller sees the SDK's own exception, not a
                        // reflection wrapper.
                        throw e.getCause();
                    }
                }));
        return calls;
    }

    private static int adRuleRequests() {
        // Reads under the server's lock, the same lock the other helpers take before touching its
        // lists.
        synchronized (Host.server) {
            // A prefix match, so requests with any query string still count.
            return (int) Host.server.requests.stream().filter(r -> r.startsWith("/ad/ruleService/getRuleInfo")).count();
        }
    }

    /** Runs the main looper until done holds, for at most about 5 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms sleep plus 50 ms idle. It returns quietly at the limit, so the
        // caller's next assertion reports the failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Host.idle(50);
        }
    }

    @Test
    public void inputIsDroppedForTwoSecondsAfterOnCreate() throws Exception {
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0);
        // The joystick source sends this event through the generic motion path instead of the
        // touch path.
        stick.setSource(InputDevice.SOURCE_JOYSTICK);
        // At 1900 ms, under two seconds, all three dispatches return false and playerInput stays
        // empty.
        Host.idle(1900);
        assertFalse(main.dispatchKeyEvent(key));
        assertFalse(main.dispatchTouchEvent(touch));
        assertFalse(main.dispatchGenericMotionEvent(stick));
        assertTrue(main.playerInput.isEmpty());
        // At 1900 + 150 = 2050 ms each dispatch returns true, and playerInput holds one entry per
        // event, 3 in all.
        Host.idle(150);
        assertTrue(main.dispatchKeyEvent(key));
        assertTrue(main.dispatchTouchEvent(touch));
        assertTrue(main.dispatchGenericMotionEvent(stick));
        assertEquals(3, main.playerInput.size());
    }
}
