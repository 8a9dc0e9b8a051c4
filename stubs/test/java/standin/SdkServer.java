/*
 * Stand-in for the SDK's servers (the one server, the account server, the pay server, the ad server
 * and the tracking server), which cannot be had here. One MockWebServer on a loopback port serves
 * them all under the prefixes /one, /account, /pay, /ad and /track; it keeps what it is sent and
 * answers from it. Billing answers unpaid: an order becomes paid, and a card charge succeeds, only
 * through a test's own call (markPaid, acceptCard).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class SdkServer extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final AtomicInteger ids = new AtomicInteger(1000);

    /** oneId -> platformId of the channels defined on the one server. */
    public final Map<Integer, String> channels = new HashMap<>();
    /** token -> user id, for the users the account pages logged in. */
    public final Map<String, String> tokens = new HashMap<>();
    /** sessionId -> user id. */
    public final Map<String, String> sessions = new HashMap<>();
    /** orderId -> the order posted to the one server's /pay/addOrder. */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    public final Set<String> paidOrders = new HashSet<>();
    public final Set<String> acceptedCards = new HashSet<>();
    /** The pay channels offered, as the pay server lists them. */
    public final List<JsonObject> payChannels = new ArrayList<>();
    /** Every request, as "path body". */
    public final List<String> requests = new ArrayList<>();
    /** Every tracking event received. */
    public final List<JsonObject> events = new ArrayList<>();
    /** The network the ad server assigns: 1 Vungle, 2 Google, 3 Facebook, 4 InMobi. */
    public volatile int adPlatformId = 4;

    public SdkServer() {
        payChannels.add(channel(1, "AliPay", null));
        payChannels.add(channel(2, "ShengPay", null));
        payChannels.add(channel(3, "WeChatPay", null));
        payChannels.add(channel(4, "PrepaidCard", "1000,2000,5000"));
        server.setDispatcher(this);
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
    }

    private static JsonObject channel(int id, String name, String selectMoney) {
        JsonObject c = new JsonObject();
        c.addProperty("paymentId", id);
        c.addProperty("paymentName", name);
        c.addProperty("selectMoney", selectMoney);
        return c;
    }

    public void start() throws IOException {
        server.start();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public String url(String prefix) {
        String u = server.url(prefix).toString();
        return u.endsWith("/") ? u.substring(0, u.length() - 1) : u;
    }

    /** What the account page's script gets from the account server when a user signs in. */
    public synchronized JsonObject accountLogin(String account, int gameId, int channelId) {
        String token = "tk" + ids.incrementAndGet();
        String userId = "u" + Math.abs(account.hashCode());
        tokens.put(token, userId);
        JsonObject user = new JsonObject();
        user.addProperty("jalsaniaId", userId);
        user.addProperty("account", account);
        user.addProperty("token", token);
        user.addProperty("gameId", "" + gameId);
        user.addProperty("channelId", "" + channelId);
        return user;
    }

    public synchronized void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    public synchronized void acceptCard(String cardNumber) {
        acceptedCards.add(cardNumber);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        String body = request.getBody().readUtf8();
        requests.add(path + " " + body);
        JsonObject in = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : null;
        JsonObject out = new JsonObject();
        switch (path) {
            case "/one/common/getAppChannelDefine":
                String platformId = channels.get(in.get("oneId").getAsInt());
                if (platformId == null) {
                    return answer(result(out, 404, "unknown oneId"));
                }
                JsonObject define = new JsonObject();
                define.add("oneId", in.get("oneId"));
                define.addProperty("platformId", platformId);
                define.addProperty("appExt1", in.get("platformIdSecond").getAsString());
                out.add("appChannelDefine", define);
                return answer(result(out, 200, "ok"));
            case "/one/login/getSession":
                String userId = in.has("token") ? tokens.get(in.get("token").getAsString()) : null;
                if (userId == null || !userId.equals(in.get("userId").getAsString())) {
                    return answer(result(out, 401, "no valid token"));
                }
                String sessionId = "s" + ids.incrementAndGet();
                sessions.put(sessionId, userId);
                out.addProperty("sessionId", sessionId);
                JsonObject oneUser = new JsonObject();
                oneUser.add("oneId", in.get("oneId"));
                oneUser.addProperty("userId", userId);
                out.add("oneUserInfo", oneUser);
                return answer(result(out, 200, "ok"));
            case "/one/pay/addOrder":
                String orderId = "o" + ids.incrementAndGet();
                orders.put(orderId, in);
                JsonObject charge = in.getAsJsonObject("chargeData");
                JsonObject info = new JsonObject();
                info.addProperty("orderId", orderId);
                info.add("goodsDesc", charge.get("goodsDesc"));
                info.addProperty("rate", in.getAsJsonObject("extArgs").get("arg1").getAsInt());
                info.addProperty("notifyUrl", url("/pay/notify"));
                out.add("orderInfo", info);
                JsonObject ext = new JsonObject();
                String timestamp = "" + System.currentTimeMillis();
                ext.addProperty("arg1", "partner" + in.get("oneId").getAsString());
                ext.addProperty("arg2", timestamp);
                ext.addProperty("arg3", Integer.toHexString((orderId + timestamp).hashCode()));
                out.add("extData", ext);
                return answer(result(out, 200, "ok"));
            case "/one/pay/danji_record":
                JsonArray data = new JsonArray();
                for (Map.Entry<String, JsonObject> order : orders.entrySet()) {
                    JsonObject c = order.getValue().getAsJsonObject("chargeData");
                    if (paidOrders.contains(order.getKey()) && c.get("userId").equals(in.get("userId"))) {
                        JsonObject record = c.deepCopy();
                        record.addProperty("orderId", order.getKey());
                        record.addProperty("success", true);
                        data.add(record);
                    }
                }
                out.add("data", data);
                return answer(result(out, 200, "ok"));
            case "/account/operate/activity":
                JsonObject code = new JsonObject();
                code.addProperty("success", true);
                code.addProperty("code", 200);
                out.add("resultCode", code);
                out.addProperty("securitykey", Integer.toHexString(body.hashCode()));
                return answer(out);
            case "/pay/pay/getPayChannel":
                JsonArray list = new JsonArray();
                for (JsonObject c : payChannels) {
                    list.add(c);
                }
                out.add("payChannelList", list);
                return answer(result(out, 200, "ok"));
            case "/pay/pay/addOrder":
                return answer(payOrder(in, out));
            case "/pay/pay/getOrder":
                JsonObject payResult = in.getAsJsonObject("payResult");
                boolean paid = paidOrders.contains(payResult.get("orderId").getAsString());
                return answer(result(out, paid ? 200 : 402, paid ? "paid" : "unpaid"));
            case "/pay/return/aliwap":
                return answer(result(out, 200, "kept"));
            case "/ad/ruleService/getRuleInfo":
                out.addProperty("adPlatformId", adPlatformId);
                return answer(out);
            case "/track/mobilePusher.action":
                JsonElement sent = JsonParser.parseString(body);
                for (JsonElement e : sent.isJsonArray() ? sent.getAsJsonArray() : single(sent)) {
                    events.add(e.getAsJsonObject());
                }
                return answer(result(out, 200, "ok"));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private JsonObject payOrder(JsonObject in, JsonObject out) {
        JsonObject charge = in.getAsJsonObject("chargeData");
        String orderId = charge.get("partnerOrderId").getAsString();
        int paymentId = charge.get("paymentId").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("orderId", orderId);
        result.addProperty("agentId", in.get("partnerId").getAsString());
        result.add("timestamp", in.get("timestamp"));
        result.addProperty("resultStr", "partner=\"" + in.get("partnerId").getAsString() + "\"&out_trade_no=\"" + orderId
                + "\"&total_fee=\"" + charge.get("money").getAsString() + "\"&sign=\"" + in.get("sign").getAsString() + "\"");
        result.addProperty("payWeb", url("/pay/sheng/web") + "?orderId=" + orderId);
        JsonObject extArgs = new JsonObject();
        extArgs.addProperty("arg1", "wx" + in.get("gameId").getAsString());
        extArgs.addProperty("arg2", "prepay" + orderId);
        extArgs.addProperty("arg3", Integer.toHexString(orderId.hashCode()));
        extArgs.addProperty("arg4", "Sign=WXPay");
        result.add("extArgs", extArgs);
        out.add("chargeResult", result);
        if (paymentId == 4 && !acceptedCards.contains(charge.get("duoduoAccount").getAsString())) {
            return result(out, 402, "card refused");
        }
        if (paymentId == 4) {
            paidOrders.add(orderId);
        }
        return result(out, 200, "ok");
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject result(JsonObject out, int code, String descr) {
        JsonObject r = new JsonObject();
        r.addProperty("resultCode", code);
        r.addProperty("resultDescr", descr);
        out.add("result", r);
        return out;
    }

    private MockResponse answer(JsonObject out) {
        return new MockResponse().setBody(gson.toJson(out));
    }
}
