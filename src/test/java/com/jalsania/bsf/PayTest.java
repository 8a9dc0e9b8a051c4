package com.jalsania.bsf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvobex.onesdk.offline.accountsdk.activity.SdkActivity;
import com.garvobex.onesdk.offline.paysdk.activity.PayActivity;
import com.garvobex.onesdk.offline.paysdk.activity.SftWebPayActivity;
import com.garvobex.onesdk.offline.paysdk.activity.js.SftJsObject;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Host;
import standin.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment through each channel, and restoring purchases, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Result "1" with empty callBackInfo: what every unpaid, cancelled or failed payment in these
     * tests answers.
     */
    private static final String FAILED = "{\"result\":\"1\",\"callBackInfo\":\"\"}";
    /**
     * Result "0": what a payment the server counts as paid answers.
     */
    private static final String PAID = "{\"result\":\"0\",\"callBackInfo\":\"\"}";
    private SdkServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Host.start();
        main = Host.launchMain();
    }

    private void login() {
        main.login();
        Host.pageLogin(Host.launchNext(), "erin");
    }

    /** Logged in, startPay and the pay screen it opens, with the channel picked. */
    private PayActivity payScreen(String channel) {
        login();
        return pay(channel);
    }

    private PayActivity pay(String channel) {
        // Fixed arguments, so orders can be matched by goodsId gem_1.
        main.startPay("gem_1", "Gems", "6.00", "cb1", "order1");
        // 2000 ms lets the order be created before the pay screen is taken.
        Host.idle(2000);
        PayActivity pay = (PayActivity) Host.launchNext();
        // Picks the channel by its visible text, taking the first row that contains it.
        shadowOf(list(pay)).clickFirstItemContainingText(channel);
        return pay;
    }

    private String lastOrder() {
        // The newest order, by insertion order; throws if there are no orders yet.
        return new ArrayList<>(server.orders.keySet()).get(server.orders.size() - 1);
    }

    /** Whether some request the stand-in server got holds the text. */
    private boolean sent(String text) {
        synchronized (server) {
            // Searches the joined text of the whole list, so a match is not tied to one request's
            // boundaries.
            return server.requests.toString().contains(text);
        }
    }

    private static ListView list(Activity pay) {
        return Host.find(pay.getWindow().getDecorView(), ListView.class);
    }

    private static <T extends View> T view(Activity a, String name) {
        // Looks the id up by resource name at run time, so no compiled id constant is needed.
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    private static void confirm(Activity pay) {
        view(pay, "tvConfirm").performClick();
        // 2000 ms gives the confirm's request and answer time to finish.
        Host.idle(2000);
    }

    @Test
    public void payListsTheServersChannelsWithTheAmount() {
        PayActivity pay = payScreen("AliPay");
        // The first order the server stored carries the goods id passed to startPay.
        assertTrue(server.orders.values().iterator().next().toString().contains("\"goodsId\":\"gem_1\""));
        // Four channels, listed in the same order as the server's payChannels.
        assertEquals(4, list(pay).getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(i, shadowOf(list(pay)).findIndexOfItemContainingText(server.payChannels.get(i).get("paymentName").getAsString()));
        }
        // The price "6.00" is shown as "6".
        assertEquals("6", ((TextView) view(pay, "tvMoney")).getText().toString());
    }

    @Test
    public void aliPayAnswersUnpaid() {
        confirm(payScreen("AliPay"));
        assertEquals(FAILED, Host.lastMessage("PayCallBack"));
        // Besides the failed callback, the SDK reported the outcome back to the server with that
        // result status.
        assertTrue(sent("/pay/return/aliwap resultStatus=6001"));
    }

    @Test
    public void weChatNotInstalledShowsAToast() {
        PayActivity pay = payScreen("WeChatPay");
        confirm(pay);
        // Confirming without the app installed shows the toast and sends no PayCallBack at all.
        assertEquals("手机未安装微信，无法进行微信支付", ShadowToast.getTextOfLatestToast());
        assertNull(Host.lastMessage("PayCallBack"));
    }

    @Test
    public void shengWebPageReportsThePaymentThroughItsScript() {
        PayActivity pay = payScreen("ShengPay");
        confirm(pay);
        Activity page = Host.launchNext();
        assertTrue(page instanceof SftWebPayActivity);
        // The first page run comes before any markPaid, so it ends FAILED and finishes both the
        // page and the pay screen.
        Host.shengPage(page);
        assertEquals(FAILED, Host.lastMessage("PayCallBack"));
        assertTrue(page.isFinishing() && pay.isFinishing());
        // Already logged in, so pay opens a new pay screen. Marking the new order paid before the
        // page report turns the answer into PAID.
        confirm(pay("ShengPay"));
        page = Host.launchNext();
        server.markPaid(lastOrder());
        Host.shengPage(page);
        assertEquals(PAID, Host.lastMessage("PayCallBack"));
    }

    @Test
    public void shengPageFailuresEndThePaymentOnceAsFailed() {
        PayActivity pay = payScreen("ShengPay");
        confirm(pay);
        WebView web = Host.find(Host.launchNext().getWindow().getDecorView(), WebView.class);
        // Cleared so the exact list of messages after the three signals can be checked.
        UnityPlayer.messages.clear();
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "https://pay.example/");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://pay.example/");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        Host.idle(500);
        // An error, a finished page and 100% progress together produce exactly one FAILED
        // callback, not three.
        assertEquals("[PayCallBack " + FAILED + "]", Host.messages());
        confirm(pay("ShengPay"));
        web = Host.find(Host.launchNext().getWindow().getDecorView(), WebView.class);
        server.markPaid(lastOrder());
        ((SftJsObject) shadowOf(web).getJavascriptInterface("sftjsobject")).sftJsCallback("{\"orderNo\":\"" + lastOrder() + "\"}");
        Host.idle(1000);
        assertEquals(FAILED, Host.lastMessage("PayCallBack"));
    }

    @Test
    public void aChosenCardValueStaysWithTheCardChannel() {
        PayActivity pay = payScreen("PrepaidCard");
        view(pay, "rlCardMoney").performClick();
        shadowOf(Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class)).performItemClick(1);
        // Switching to AliPay after picking a card value sends the payment down AliPay's path, as
        // the aliwap return shows.
        shadowOf(list(pay)).clickFirstItemContainingText("AliPay");
        confirm(pay);
        assertEquals(FAILED, Host.lastMessage("PayCallBack"));
        assertTrue(sent("/pay/return/aliwap resultStatus=6001"));
    }

    /** Confirms the card form, answering each ask in turn, until it is sent; the toasts shown. */
    private static List<String> payByCard(PayActivity pay) {
        List<String> toasts = new ArrayList<>();
        // Each confirm is followed by filling the field it asked for, so toast i belongs to field
        // i. The trailing null makes the fifth confirm send the full form, and its toast is the
        // outcome.
        for (String field : new String[]{"rlCardMoney", "rlCardType", "edtCardNum", "edtCardPass", null}) {
            confirm(pay);
            toasts.add(ShadowToast.getTextOfLatestToast());
            // "rl" fields are pickers opened by a click, and the second grid item is chosen; the
            // others are text fields.
            if (field != null && field.startsWith("rl")) {
                view(pay, field).performClick();
                Dialog choose = ShadowDialog.getLatestDialog();
                shadowOf(Host.find(choose.getWindow().getDecorView(), GridView.class)).performItemClick(1);
            } else if (field != null) {
                ((EditText) view(pay, field)).setText(field.equals("edtCardNum") ? "9001" : "pw");
            }
        }
        return toasts;
    }

    @Test
    public void prepaidCardAsksInTurnAndChargesThroughThePayServer() {
        List<String> toasts = payByCard(payScreen("PrepaidCard"));
        // The four asks come in field order, followed by the failure toast from the server.
        assertEquals(Arrays.asList("请选择充值卡面值", "请选择运营商", "请先填写卡号", "请先填写卡密", "充值卡充值失败"), toasts);
        assertEquals(FAILED, Host.lastMessage("PayCallBack"));
        // The form's values reach the server joined in appExt1, including card number 9001 and
        // password pw.
        assertTrue(sent("\"appExt1\":\"2_9001_pw_20\""));
        // From here on the server accepts card 9001, so the second run's fifth toast is the
        // success toast.
        server.acceptCard("9001");
        assertEquals("充值卡充值成功", payByCard(pay("PrepaidCard")).get(4));
        assertEquals(PAID, Host.lastMessage("PayCallBack"));
    }

    @Test
    public void backOnThePayScreenAsksThenEndsThePaymentAsFailed() {
        PayActivity pay = payScreen("AliPay");
        view(pay, "ivBack").performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        tips.findViewById(pay.getResources().getIdentifier("tvCancel", "id", pay.getPackageName())).performClick();
        // Cancel closes the dialog and keeps the pay screen open.
        assertTrue(!tips.isShowing() && !pay.isFinishing());
        pay.onBackPressed();
        tips.findViewById(pay.getResources().getIdentifier("tvConfirm", "id", pay.getPackageName())).performClick();
        Host.idle(500);
        // Confirming the back question ends the payment as FAILED and finishes the screen.
        assertEquals(FAILED, Host.lastMessage("PayCallBack"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payOfflineAnswersResultTwo() {
        // With no active network, startPay answers result "2" at once, without any idle, and
        // creates no order.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.startPay("gem_1", "Gems", "6.00", "cb1", "order1");
        assertEquals("{\"result\":\"2\"}", Host.lastMessage("PayCallBack"));
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void payBeforeLoginLogsInThenGoesOn() {
        main.startPay("gem_1", "Gems", "6.00", "cb1", "order1");
        Host.idle(500);
        // Without a user, the payment first answers FAILED and opens the SDK's login page.
        assertEquals(FAILED, Host.lastMessage("PayCallBack"));
        Activity page = Host.launchNext();
        assertTrue(page instanceof SdkActivity);
        Host.pageLogin(page, "erin");
        Host.idle(2000);
        // After login the payment goes on by itself: the pay screen opens and exactly one order
        // exists.
        assertTrue(Host.launchNext() instanceof PayActivity);
        assertEquals(1, server.orders.size());
    }

    @Test
    public void queryHistoryOrderListsThePaidGoodsInOrder() {
        login();
        main.queryHistoryOrder();
        Host.idle(1000);
        // With no purchases, the query answers an empty string.
        assertEquals("", Host.lastMessage("QueryCallBack"));
        for (String sku : new String[]{"gem_2", "gem_1", "gem_3"}) {
            main.startPay(sku, "Gems", "6.00", "cb1", "order1");
            Host.idle(1000);
            // gem_1 is left unpaid, so only gem_2 and gem_3 should be listed, in the order they
            // were bought.
            if (!sku.equals("gem_1")) {
                server.markPaid(lastOrder());
            }
        }
        main.queryHistoryOrder();
        Host.idle(1000);
        assertEquals("{\"ownGoods\":[\"gem_2\",\"gem_3\"]}", Host.lastMessage("QueryCallBack"));
    }

    @Test
    public void queryHistoryOrderBeforeLoginLogsInThenGoesOn() {
        main.queryHistoryOrder();
        Host.idle(500);
        // Before login the query answers "" and opens the login page.
        assertEquals("", Host.lastMessage("QueryCallBack"));
        Activity page = Host.launchNext();
        assertTrue(page instanceof SdkActivity);
        UnityPlayer.messages.clear();
        Host.pageLogin(page, "erin");
        Host.idle(1000);
        assertEquals("true", Host.lastMessage("LoginCallBack"));
        // After login, the query answer is still "" and the history request was sent to the
        // server.
        assertEquals("", Host.lastMessage("QueryCallBack"));
        assertTrue(sent("/one/pay/danji_record"));
    }
}
