/*
 * Robolectric tests that drive the SDK's account features from the game activity through the web
 * pages it opens. Host.start, run before each test, returns the SdkServer whose recorded requests
 * and sessions show what the SDK sent and was issued. Host.launchMain opens MainActivity, and
 * Host.launchNext is read as the activity started next. Outcomes are checked in the messages
 * recorded in UnityPlayer.messages (through Host.messages and Host.lastMessage) and in the shadows
 * of web views, toasts and started intents. loginAs is the shared path to a logged-in user through
 * the login page.
 */
package com.jalsania.bsf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvobex.onesdk.offline.accountsdk.activity.BBSActivity;
import com.garvobex.onesdk.offline.accountsdk.activity.SdkActivity;
import com.garvobex.onesdk.offline.accountsdk.js.JsBtObject;
import com.garvobex.onesdk.offline.frame.activity.BrowserActivity;
import com.garvobex.onesdk.offline.manager.BtsdkManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Host;
import standin.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account side: platform info, login, user id, logout, the user center, forum and browser pages and their script bridge. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private SdkServer server;
    /**
     * Set by loginAs or by the test itself, so helpers and assertions refer to the same game
     * activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Host.start();
    }

    /**
     * Launches the game, asks to log in, takes the page that opens and logs in there as account.
     * main is left set for the caller.
     */
    private Activity loginAs(String account) {
        main = Host.launchMain();
        main.login();
        Activity page = Host.launchNext();
        Host.pageLogin(page, account);
        return page;
    }

    @Test
    public void startFetchesPlatformInfoAndInitsWithTheAccountServer() {
        Host.launchMain();
        // The substring includes the opening brace, so the body must begin with oneId and then
        // platformIdSecond in that order.
        assertTrue(server.requests.toString().contains("/one/common/getAppChannelDefine {\"oneId\":2001,\"platformIdSecond\":1"));
        // The first request to the activity path is taken as the account init; get throws if there
        // is none, which fails the test.
        String init = server.requests.stream().filter(r -> r.startsWith("/account/operate/activity ")).findFirst().get();
        assertTrue(init.contains("gameId=1001") && init.contains("channelId=1"));
    }

    @Test
    public void oneIdMissingEndsInitWithFailure() {
        // The order matters: the failure must reach the game before SdkLife onCreate, and a later
        // InitCallBack true is still expected.
        Host.metaData().remove("btoneId");
        Host.launchMain();
        assertEquals("[InitCallBack false, SdkLife onCreate, InitCallBack true]", Host.messages());
    }

    @Test
    public void loginThroughThePageReportsTrueAndTheUserId() {
        main = Host.launchMain();
        // Before login the user id is the empty string, not null.
        assertEquals("", main.getUserId_2());
        main.login();
        Activity page = Host.launchNext();
        assertTrue(page instanceof SdkActivity);
        assertTrue(page.getIntent().getStringExtra("web_url").endsWith("/account/index/index"));
        Host.pageLogin(page, "alice");
        assertEquals("true", Host.lastMessage("LoginCallBack"));
        // The first session value the server holds is taken as the id it issued for this login.
        String userId = server.sessions.values().iterator().next();
        assertEquals(userId, main.getUserId_2());
    }

    @Test
    public void loginFailures() throws Exception {
        // login before init: the splash has not ended
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.login();
        assertEquals("false", Host.lastMessage("LoginCallBack"));
        // Four seconds of looper time let the splash end before the next login is tried.
        Host.idle(4000);
        // back on the login page without a user
        main.login();
        Activity page = Host.launchNext();
        // Cleared first, so lastMessage sees only what the back press caused.
        UnityPlayer.messages.clear();
        page.onBackPressed();
        Host.idle(500);
        assertEquals("false", Host.lastMessage("LoginCallBack"));
        // a session the server refuses: a token it never issued
        main.login();
        page = Host.launchNext();
        UnityPlayer.messages.clear();
        Host.pageScript(page).login("{\"jalsaniaId\":\"u1\",\"token\":\"forged\"}");
        Host.idle(1000);
        assertEquals("false", Host.lastMessage("LoginCallBack"));
        // A refused session must also leave no user id behind.
        assertEquals("", main.getUserId_2());
    }

    @Test
    public void loginPageOpensOtherSitesOutsideAndReportsALoadErrorOnce() {
        main = Host.launchMain();
        main.login();
        Activity page = Host.launchNext();
        WebView web = Host.find(page.getWindow().getDecorView(), WebView.class);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String own = server.url("/account") + "/index/register";
        // A URL under the SDK's own account base must load in the same WebView. Any other host is
        // handed to an outside activity, and the WebView's last URL stays the own one.
        client.shouldOverrideUrlLoading(web, own);
        client.shouldOverrideUrlLoading(web, "https://other.example/");
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://other.example/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        UnityPlayer.messages.clear();
        // An error followed by onPageFinished and full progress must still yield exactly one
        // LoginCallBack false, not one per callback, and must close the page.
        client.onReceivedError(web, -2, "offline", own);
        client.onPageFinished(web, own);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        Host.idle(500);
        assertEquals("[LoginCallBack false]", Host.messages());
        assertTrue(page.isFinishing());
    }

    @Test
    public void logoutFromThePageStartsANewLogin() {
        Activity page = loginAs("bob");
        // Called through the page's script object, the same way the page itself would call it.
        Host.pageScript(page).logout();
        Host.idle(500);
        assertTrue(page.isFinishing());
        Activity next = Host.launchNext();
        assertTrue(next instanceof SdkActivity);
        // The replacement page must be the login view, marked by loginview_flag, and the user id
        // must already be cleared.
        assertTrue(next.getIntent().getBooleanExtra("loginview_flag", false));
        assertEquals("", main.getUserId_2());
    }

    @Test
    public void userCenterForumAndBrowserAskForLoginFirst() {
        main = Host.launchMain();
        BtsdkManager sdk = BtsdkManager.getInstance(main);
        // Wrapping each call as a Runnable lets the same toast check run for the user center, the
        // forum and the in-app browser.
        Runnable[] calls = {sdk::btUserCenter, sdk::btbbs, () -> sdk.btWebBrowser(main, "https://page.example/a", false)};
        for (Runnable call : calls) {
            // Reset before each call, so the toast checked is the one that call raised.
            ShadowToast.reset();
            call.run();
            assertEquals("请先进行登录", ShadowToast.getTextOfLatestToast());
        }
        // None of the three calls may start an activity before login.
        assertNull(Host.launchNext());
    }

    @Test
    public void userCenterForumAndBrowserAfterLogin() {
        loginAs("carol");
        BtsdkManager sdk = BtsdkManager.getInstance(main);
        // The token and id are read back from the SDK so the expected URLs can be built from them.
        String token = BtsdkManager.getcurrentUser().getToken();
        String userId = BtsdkManager.getcurrentUser().getJalsaniaId();

        sdk.btUserCenter();
        Activity center = Host.launchNext();
        assertTrue(center.getIntent().getStringExtra("web_url").endsWith("/account/index/index#/page-info"));

        sdk.btbbs();
        Activity forum = Host.launchNext();
        assertTrue(forum instanceof BBSActivity);
        String forumUrl = shadowOf(Host.find(forum.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The forum URL is fixed in full: the account base, then token, jalsaniaId and gameId in
        // that order.
        assertEquals(server.url("/account") + "/forum/loginForum/redirect?token=" + token + "&jalsaniaId=" + userId + "&gameId=1001", forumUrl);

        sdk.btWebBrowser(main, "https://page.example/a", false);
        Activity browser = Host.launchNext();
        assertTrue(browser instanceof BrowserActivity);
        String browserUrl = shadowOf(Host.find(browser.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The browser keeps the caller's URL and appends a query carrying the token.
        assertTrue(browserUrl.startsWith("https://page.example/a?") && browserUrl.contains("token=" + token));
        // onPageStarted is called by hand, because Robolectric's WebView does not load pages,
        // before the buttons are pressed.
        shadowOf(Host.find(browser.getWindow().getDecorView(), WebView.class)).getWebViewClient()
                .onPageStarted(Host.find(browser.getWindow().getDecorView(), WebView.class), browserUrl, null);
        // The SDK's button ids are looked up by resource name at run time.
        browser.findViewById(browser.getResources().getIdentifier("openout", "id", browser.getPackageName())).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        browser.findViewById(browser.getResources().getIdentifier("return_app", "id", browser.getPackageName())).performClick();
        assertTrue(browser.isFinishing());

        // With isUseBrowser true the URL goes straight to an outside activity, unchanged and
        // without the token.
        sdk.btWebBrowser(main, "https://page.example/b", true);
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://page.example/b", outside.getDataString());
    }

    @Test
    public void browserAddsItsQueryAndForumAndBrowserShowThePageOnARefreshAfterAnError() {
        // A user id with a space and a token with & and = show that the browser query is encoded:
        // parsed back, each value comes out whole.
        Host.pageScript(loginAs("frank")).setUserInfo("{\"jalsaniaId\":\"u 1\",\"token\":\"t&1=2\"}");
        BtsdkManager sdk = BtsdkManager.getInstance(main);
        sdk.btbbs();
        Activity forum = Host.launchNext();
        sdk.btWebBrowser(main, "https://page.example/a?lang=en", false);
        Activity browser = Host.launchNext();
        for (Activity a : new Activity[]{forum, browser}) {
            WebView web = Host.find(a.getWindow().getDecorView(), WebView.class);
            String url = shadowOf(web).getLastLoadedUrl();
            // An error, then refresh, then a new start and full progress must make the WebView
            // visible again, for the forum as well as the browser.
            shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", url);
            a.findViewById(a.getResources().getIdentifier("refresh", "id", a.getPackageName())).performClick();
            shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
            shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
            Host.idle(100);
            assertEquals(View.VISIBLE, web.getVisibility());
        }
        Uri url = Uri.parse(shadowOf(Host.find(browser.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // The caller's own lang parameter survives next to the parameters the SDK adds.
        assertEquals("en", url.getQueryParameter("lang"));
        assertEquals("t&1=2", url.getQueryParameter("token"));
        assertEquals("u 1", url.getQueryParameter("jalsaniaId"));
    }

    @Test
    public void pageScriptBridge() {
        Activity page = loginAs("dave");
        JsBtObject script = Host.pageScript(page);
        // The bridge nests the user under a userInfo object.
        JsonObject info = JsonParser.parseString(script.getUserInfo()).getAsJsonObject();
        assertEquals(BtsdkManager.getcurrentUser().getJalsaniaId(), info.getAsJsonObject("userInfo").get("jalsaniaId").getAsString());
        assertTrue(script.setUserInfo("{\"jalsaniaId\":\"u9\",\"token\":\"t9\"}"));
        assertEquals("u9", BtsdkManager.getcurrentUser().getJalsaniaId());
        // A null input is refused with false rather than clearing the user.
        assertFalse(script.setUserInfo(null));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", script.getSecurityCode("abc"));
        script.setWebState("{\"tab\":2}");
        assertEquals("{\"tab\":2}", script.getWebState());
        script.log("hello page");
        assertEquals("hello page", ShadowToast.getTextOfLatestToast());
        // getUserInfoList answers the literal string "null" here, not a Java null.
        assertEquals("null", script.getUserInfoList());
        script.loadFinish();
        Host.idle(500);
        assertEquals(android.view.View.VISIBLE, Host.find(page.getWindow().getDecorView(), WebView.class).getVisibility());
        // restart must close the page and end the login.
        script.restart();
        Host.idle(500);
        assertTrue(page.isFinishing());
        assertFalse(BtsdkManager.getInstance(main).isLogin());
        // Called after the page is already finishing, with no assertion: it only has to not throw.
        script.closeWeb();
    }
}
