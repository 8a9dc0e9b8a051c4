package com.jalsania.bsf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvobex.onesdk.common.utils.DeviceCodeUtil;
import com.garvobex.onesdk.common.utils.FileUtil;
import com.garvobex.onesdk.common.utils.ScreenUtil;
import com.garvobex.onesdk.common.utils.SplashUtil;
import com.garvobex.onesdk.offline.frame.permission.AbsPermissionChecker;
import com.garvobex.onesdk.offline.manager.PlatfromUtils;
import com.garvobex.onesdk.track.SaTrackManager;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import standin.Host;
import standin.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share and tracking through MainActivity, and the SDK's own tracking, device id, screen and platform calls. */
@RunWith(RobolectricTestRunner.class)
public class SdkUtilTest {
    private SdkServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Host.start();
        main = Host.launchMain();
    }

    /** Shares through the panel: picks the platform, then presses Share (true) or Cancel (false). */
    private void shareOn(String platform, String img, boolean share) {
        // The panel must list the five platforms in this fixed order; the chosen one is clicked by
        // its index.
        main.share("a great run", "My score", img, "https://game.example/s");
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        List<String> names = new ArrayList<>();
        for (CharSequence name : shadowOf(panel).getItems()) {
            names.add(name.toString());
        }
        assertEquals("[SinaWeibo, QQ, QZone, Wechat, WechatMoments]", names.toString());
        shadowOf(panel).clickOnItem(names.indexOf(platform));
        Host.idle(100);
        // Share goes through the dialog's positive button, Cancel through the negative one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(share ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(500);
    }

    @Test
    public void shareThroughThePanelAnswersSuccessFailOrCancel() throws Exception {
        File image = new File(main.getCacheDir(), "score.png");
        // A real three-byte file makes the share succeed; the missing gone.png below makes it
        // fail.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        shareOn("QQ", image.getPath(), true);
        assertEquals("{\"platform\":\"QQ\",\"result\":\"success\"}", Host.lastMessage("ShareCallBack"));
        // btIsOfflineSDK is set in the manifest: the share is tracked
        assertEquals("{\"platform\":\"QQ\"}", awaitEvent("500264").get("properties").toString());

        shareOn("Wechat", new File(main.getCacheDir(), "gone.png").getPath(), true);
        assertEquals("{\"platform\":\"Wechat\",\"result\":\"fail\"}", Host.lastMessage("ShareCallBack"));
        shareOn("QZone", image.getPath(), false);
        assertEquals("{\"platform\":\"QZone\",\"result\":\"cancel\"}", Host.lastMessage("ShareCallBack"));

        // Three share events: success, fail and cancel are all tracked.
        await(() -> eventIds().stream().filter("500264"::equals).count() == 3);

        Host.metaData().putBoolean("btIsOfflineSDK", false);
        shareOn("WechatMoments", image.getPath(), true);
        assertEquals("{\"platform\":\"WechatMoments\",\"result\":\"success\"}", Host.lastMessage("ShareCallBack"));
        // A stage event sent after the untracked share acts as a marker. Waiting for it gives any
        // fourth share event time to arrive before the count is checked.
        main.trackStage("4");
        awaitEvent("500262");
        assertEquals(3, eventIds().stream().filter("500264"::equals).count());
    }

    @Test
    public void shareWithoutNetworkOrImageShowsNoPanel() {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ShadowToast.reset();
        // An empty image string opens no panel and shows no toast.
        main.share("a great run", "My score", "", "https://game.example/s");
        Host.idle(100);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // Offline, a share with an image shows the network toast, opens no panel and sends no
        // ShareCallBack.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.share("a great run", "My score", "https://game.example/s.png", "https://game.example/s");
        Host.idle(100);
        assertEquals("网络未连接，分享失败", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(null, Host.lastMessage("ShareCallBack"));
    }

    @Test
    public void stageAndGameOverReachTheTrackingServer() throws Exception {
        main.trackStage("3");
        main.trackGameOver("3", "fell");
        assertEquals("{\"section\":\"3\"}", awaitEvent("500262").get("properties").toString());
        JsonObject over = awaitEvent("500263").getAsJsonObject("properties");
        assertEquals("3", over.get("section").getAsString());
        // The game-over event carries both the section and the reason as properties.
        assertEquals("fell", over.get("reason").getAsString());
    }

    @Test
    public void aFailedPaymentIsNotTrackedAsAPurchase() throws Exception {
        // not logged in: the payment fails (a login starts)
        main.startPay("gem_1", "Gems", "6.00", "cb1", "order1");
        Host.idle(500);
        assertEquals("{\"result\":\"1\",\"callBackInfo\":\"\"}", Host.lastMessage("PayCallBack"));
        main.trackStage("1");
        awaitEvent("500262");
        // After the stage marker arrives, 300 ms more passes, and no purchase event was ever sent.
        Host.idle(300);
        assertFalse(eventIds().contains("500392"));
    }

    @Test
    public void sensorsTrackRefusesReservedKeysDropsBadJsonAndHoldsOfflineEvents() throws Exception {
        // Only 900001, 900006, 900007 and 900008 arrive. The calls whose properties hold id, time
        // or eventId, and the one with bad JSON, are never sent.
        SaTrackManager.sensorsTrack("900001", Collections.singletonMap("level", "1"), true);
        SaTrackManager.sensorsTrack("900002", Collections.singletonMap("id", "1"), true);
        SaTrackManager.sensorsTrack("900003", "{\"time\":1}", true);
        SaTrackManager.sensorsTrack("900004", "{not json", true);
        SaTrackManager.sensorsTrack("900005", new JSONObject().put("eventId", "x"), true);
        SaTrackManager.sensorsTrack("900006", "{\"provider\":\"x\"}", true);
        // Sent with false, this event is held rather than sent; it is still absent after 900006
        // arrives.
        SaTrackManager.sensorsTrack("900007", false);
        awaitEvent("900006");
        Host.idle(300);
        assertFalse(eventIds().contains("900007"));
        SaTrackManager.sensorsTrack("900008", new JSONObject().put("score", 5), true);
        await(() -> eventIds().containsAll(Arrays.asList("900001", "900006", "900007", "900008")));
        // The held event goes out in the same request as the next event, 900008.
        assertTrue(requests().stream().anyMatch(r -> r.contains("\"event\":\"900007\"") && r.contains("\"event\":\"900008\"")));
        TreeSet<String> sent = new TreeSet<>(eventIds());
        sent.removeIf(id -> !id.startsWith("9000"));
        assertEquals("[900001, 900006, 900007, 900008]", sent.toString());
    }

    @Test
    public void deviceCodesStayOnePerInstallInTheGameFolderAndThePreferences() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String imei = DeviceCodeUtil.getIMEI(app);
        String imsi = DeviceCodeUtil.getIMSI(app);
        // Both codes are made on the first call, they differ, and later calls return the same
        // values.
        assertNotEquals(imei, imsi);
        assertEquals(imei, DeviceCodeUtil.getIMEI(app));
        assertEquals(imsi, DeviceCodeUtil.getIMSI(app));
        // Each code is stored twice: as a file in the game folder and under its own key in
        // GAME_SP.
        File imeiFile = new File(FileUtil.getGameDir(app), "imei");
        assertEquals(imei, read(imeiFile));
        assertEquals(imsi, read(new File(FileUtil.getGameDir(app), "imsi")));
        assertEquals(imei, app.getSharedPreferences("GAME_SP", Context.MODE_PRIVATE).getString("sp_imei", null));
        assertEquals(imsi, app.getSharedPreferences("GAME_SP", Context.MODE_PRIVATE).getString("sp_imsi", null));
        // the file lost: the preferences still hold the id, and it is written back
        assertTrue(imeiFile.delete());
        // With the file deleted, the id comes back from the preferences and the file is written
        // again.
        assertEquals(imei, DeviceCodeUtil.getIMEI(app));
        assertEquals(imei, read(imeiFile));

        // A code set by the game replaces the stored one and is written to the file.
        DeviceCodeUtil.setDefaultIMEI2Cache(app, "imei-set-by-game");
        assertEquals("imei-set-by-game", DeviceCodeUtil.getIMEI(app));
        assertEquals("imei-set-by-game", read(imeiFile));
    }

    @Test
    public void transitionScreenPlatformAndPermissionUtilities() throws Exception {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int children = decor.getChildCount();
        SplashUtil.showTransitionDialog(main, 1000);
        // The overlay is added as a new child of the decor view, with an image loaded.
        assertEquals(children + 1, decor.getChildCount());
        assertNotNull(Host.find(decor.getChildAt(children), ImageView.class).getDrawable());
        Host.idle(1100);
        // Given 1000 ms, it is gone by 1100 ms; the no-argument version is still shown at 3000 ms.
        assertEquals(children, decor.getChildCount());
        SplashUtil.showTransitionDialog(main);
        Host.idle(3000);
        assertEquals(children + 1, decor.getChildCount());
        // shown again before the hide: the one overlay stays
        SplashUtil.showTransitionDialog(main);
        assertEquals(children + 1, decor.getChildCount());
        // One hide removes the single overlay, even though show was called twice.
        SplashUtil.hideTransitionDialog();
        assertEquals(children, decor.getChildCount());

        ScreenUtil.getInstance().hideNavigationBar(main);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ScreenUtil.getInstance().getLauncherOrientation(main));

        // 12 comes from the btplatformId metadata; with that entry removed the result falls back
        // to 239.
        assertEquals(12, new PlatfromUtils().getplatformId(main));
        Host.metaData().remove("btplatformId");
        assertEquals(239, new PlatfromUtils().getplatformId(main));
        // The user center button is off until btisShowUserCenterBtn is set to true.
        assertFalse(PlatfromUtils.isShowUserCenterButton(main));
        Host.metaData().putBoolean("btisShowUserCenterBtn", true);
        assertTrue(PlatfromUtils.isShowUserCenterButton(main));
        assertTrue(PlatfromUtils.getDeviceJsonForDataTrack(main).contains("\"packageName\":\"com.jalsania.bsf\""));

        List<Boolean> answers = new ArrayList<>();
        for (String permission : new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CAMERA"}) {
            // check returns whether the permission is held; checkCall is how the subclass receives
            // the same answer.
            boolean granted = new AbsPermissionChecker(permission) {
                @Override
                public void checkCall(boolean isGranted) {
                    answers.add(isGranted);
                }
            }.check(main);
            answers.add(granted);
        }
        // granted: checkCall(true) and true; denied: false only, the caller asks
        assertEquals("[true, true, false]", answers.toString());
    }

    private static String read(File file) throws Exception {
        // Reads the whole file as UTF-8 text.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private List<String> requests() {
        synchronized (server) {
            // Copies under the lock, so the caller can search the list without holding it.
            return new ArrayList<>(server.requests);
        }
    }

    private List<String> eventIds() {
        List<String> ids = new ArrayList<>();
        // Collects each event's id under the server lock.
        synchronized (server) {
            for (JsonObject e : server.events) {
                ids.add(e.get("event").getAsString());
            }
        }
        return ids;
    }

    /** Runs the main looper until done holds, for at most about 5 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms sleep plus 50 ms idle. It returns quietly at the limit, and the
        // caller's check fails afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Host.idle(50);
        }
    }

    /** The first event of that id the tracking stand-in got, waiting for it. */
    private JsonObject awaitEvent(String id) throws InterruptedException {
        // Waits first, then scans in arrival order, so an event sent twice returns the earlier
        // one.
        await(() -> eventIds().contains(id));
        synchronized (server) {
            for (JsonObject e : server.events) {
                if (e.get("event").getAsString().equals(id)) {
                    return e;
                }
            }
        }
        // Lists the ids that did arrive, to show what was received instead.
        throw new AssertionError("event " + id + " never reached the tracking server: " + eventIds());
    }
}
