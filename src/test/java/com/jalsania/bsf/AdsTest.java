/*
 * Robolectric tests of rewarded (type 0) and screen (type 1) ads in two runtimes. One runtime goes
 * through MainActivity, whose status codes reach Unity as AdsStatusUpdate messages; the other goes
 * through JalsaniaAdSDKManager with a listener proxy. server.adPlatformId picks the network the ad
 * server names. The ad SDK's HTTP runs on OkHttp threads while its callbacks are posted to the
 * main looper. settle therefore alternates idling the looper with polling OkHttp's dispatcher, and
 * after first moves the looper clock so delayed retries fire.
 */
package com.jalsania.bsf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.garvobex.onesdk.ad.manager.JalsaniaAdSDKManager;
import com.garvobex.onesdk.ad.manager.listener.JalsaniaAdListener;
import com.garvobex.onesdk.common.utils.OkHttpUtil;
import com.google.gson.JsonObject;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;
import standin.Host;
import standin.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ads through MainActivity (China runtime) and JalsaniaAdSDKManager (overseas runtime). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.start();
    }

    /** Runs the main looper, without moving its clock, until the ad SDK's HTTP answers have arrived. */
    private static void settle() {
        // The dispatcher of the SDK's shared client; its running and queued counts tell whether an
        // answer is still on its way.
        Dispatcher http = OkHttpUtil.getInstance(RuntimeEnvironment.getApplication()).getOkHttpClient().dispatcher();
        // At most 500 rounds of 10 ms, about five seconds of real time. It then gives up silently,
        // and a later assertion fails instead.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (http.runningCallsCount() + http.queuedCallsCount() == 0) {
                // One more idle once the network is quiet delivers what the last answer posted.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            sleep(10);
        }
    }

    /** Moves the main looper's clock on by ms, then lets the answers arrive. */
    private static void after(long ms) {
        // idleFor runs every task due within ms, including retries posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private int ruleRequests() {
        // Read under the server's lock, the same one trackedAd uses, since the list can grow while
        // the test reads it.
        synchronized (server) {
            return (int) server.requests.stream().filter(r -> r.startsWith("/ad/ruleService/getRuleInfo ")).count();
        }
    }

    /** The first event of that id the tracking server got, waiting for it a while. */
    private JsonObject trackedAd(String eventId) {
        for (int i = 0; i < 500; i++) {
            synchronized (server) {
                for (JsonObject e : server.events) {
                    if (e.get("event").getAsString().equals(eventId)) {
                        return e;
                    }
                }
            }
            sleep(10);
        }
        throw new AssertionError("no event " + eventId + " tracked");
    }

    /** The AdsStatusUpdate messages Unity got since the last call, then forgets them. */
    private static List<String> adsStatus() {
        // Each message is an array whose second slot is the method name and third the payload.
        List<String> got = new ArrayList<>();
        synchronized (UnityPlayer.messages) {
            for (String[] m : UnityPlayer.messages) {
                if (m[1].equals("AdsStatusUpdate")) {
                    got.add(m[2]);
                }
            }
            // Clears every message, not only the status ones, so the next call starts empty.
            UnityPlayer.messages.clear();
        }
        return got;
    }

    private static List<String> status(int adsType, int... codes) {
        List<String> expected = new ArrayList<>();
        for (int code : codes) {
            // Example: status(0, 5, 7) gives {"adsType":"0","statusCode":5} and then the same with
            // 7; adsType is a quoted string, statusCode a bare number.
            expected.add("{\"adsType\":\"" + adsType + "\",\"statusCode\":" + code + "}");
        }
        return expected;
    }

    @Test
    public void chinaRuntimePlaysTheNetworkTheAdServerNames() {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        Host.idle(4000);
        MainActivity main = game.get();
        // Drops start-up messages, so only the play's codes are compared.
        adsStatus();
        main.playIncentiveAd();
        settle();
        assertEquals(status(0, 5, 7), adsStatus());
        assertTrue(server.requests.toString().contains("\"gameId\":\"1001\",\"terminal\":\"0\",\"adType\":\"0\""));

        // With platform 2 the same rewarded play must also report code 4 first.
        server.adPlatformId = 2;
        main.playIncentiveAd();
        settle();
        assertEquals(status(0, 4, 5, 7), adsStatus());
        main.playScreenAd();
        settle();
        assertEquals(status(1, 4, 7), adsStatus());

        // the activity paused, Google holds its video until the activity resumes
        game.pause();
        main.playIncentiveAd();
        settle();
        // While the activity is paused the play reports nothing; the codes arrive only after
        // resume.
        assertEquals(status(0), adsStatus());
        game.resume();
        settle();
        assertEquals(status(0, 4, 5, 7), adsStatus());
    }

    @Test
    public void playErrorsAreRetriedAfter1And2And3SecondsThenReported() {
        MainActivity main = Host.launchMain();
        adsStatus();
        // China sets up no Facebook: the play fails, and each retry asks the ad server again
        server.adPlatformId = 3;
        main.playScreenAd();
        settle();
        // Only one rule request so far, for the first play.
        assertEquals(1, ruleRequests());
        int[] waits = {1000, 2000, 3000};
        for (int i = 0; i < 3; i++) {
            // 10 ms short of each wait no new request has gone out, and 10 ms later one has.
            // Retries therefore come 1, 2 and 3 s apart, each timed from the one before.
            after(waits[i] - 10);
            assertEquals(i + 1, ruleRequests());
            after(10);
            assertEquals(i + 2, ruleRequests());
        }
        // Code 3 is reported once, only after the third retry fails.
        assertEquals(status(1, 3), adsStatus());
        after(10000);
        // After that nothing more is requested, even ten seconds on.
        assertEquals(4, ruleRequests());

        // With no active network the play is turned down before any rule request: code 1 is
        // reported, and the count stays at 4.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.playIncentiveAd();
        after(10000);
        assertEquals(status(0, 1), adsStatus());
        assertEquals(4, ruleRequests());
    }

    @Test
    public void failedRuleRequestIsRetriedThenASystemError() {
        // Points the ad host at a path the test expects to fail, so every rule request fails.
        Host.metaData().putString("bt_ad_host_url", server.url("/nothing"));
        MainActivity main = Host.launchMain();
        adsStatus();
        main.playIncentiveAd();
        settle();
        // Seven one-second steps give the rule retries time to run out before the error is
        // checked.
        for (int i = 0; i < 7; i++) {
            after(1000);
        }
        assertEquals(status(0, 6), adsStatus());
        assertEquals("-30", trackedAd("500405").getAsJsonObject("properties").get("eCode").getAsString());
    }

    @Test
    public void overseasRuntimeSetsUpAndPlaysVungleGoogleAndFacebook() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        // A dynamic proxy implements JalsaniaAdListener, records five callbacks by name with their
        // last two arguments and returns null for everything.
        JalsaniaAdListener listener = (JalsaniaAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{JalsaniaAdListener.class}, (proxy, method, args) -> {
                    if (method.getName().matches("onInitSuccess|onPlayStart|onUserGetReward|onVideoClose|onPlayError")) {
                        // The last two arguments are written as platform/type, so "onPlayStart
                        // 2/0" means platform 2, rewarded ad.
                        heard.add(method.getName() + " " + args[args.length - 2] + "/" + args[args.length - 1]);
                    }
                    return null;
                });
        JalsaniaAdSDKManager ads = JalsaniaAdSDKManager.getInstance();
        JalsaniaAdSDKManager.init(game, 101, listener);
        settle();
        // Init must report each network once, in the order 2, 3, 1, with -1 in place of an ad
        // type.
        assertEquals(Arrays.asList("onInitSuccess 2/-1", "onInitSuccess 3/-1", "onInitSuccess 1/-1"), heard);
        for (int platform = 1; platform <= 3; platform++) {
            server.adPlatformId = platform;
            heard.clear();
            ads.playIncentiveAd(game, "u1");
            settle();
            assertEquals(Arrays.asList("onPlayStart " + platform + "/0", "onUserGetReward " + platform + "/0", "onVideoClose " + platform + "/0"), heard);
            heard.clear();
            ads.playScreenAd(game, "u1");
            settle();
            assertEquals(Arrays.asList("onPlayStart " + platform + "/1", "onVideoClose " + platform + "/1"), heard);
        }

        // paused, Vungle holds what it reports until resume
        server.adPlatformId = 1;
        heard.clear();
        ads.onPause(game);
        ads.playIncentiveAd(game, "u1");
        settle();
        assertEquals(0, heard.size());
        ads.onResume(game);
        settle();
        // All three callbacks of the held play arrive on resume.
        assertEquals(3, heard.size());

        // destroyed, the managers let go of the networks: set up again, one play is heard once
        ads.onDestroy(game);
        JalsaniaAdSDKManager.init(game, 101, listener);
        settle();
        server.adPlatformId = 1;
        heard.clear();
        ads.playIncentiveAd(game, "u1");
        settle();
        // Exactly three callbacks show that the second init did not leave a listener registered
        // twice.
        assertEquals(Arrays.asList("onPlayStart 1/0", "onUserGetReward 1/0", "onVideoClose 1/0"), heard);
        // Released again at the end, so no network stays set up.
        ads.onDestroy(game);
    }
}
