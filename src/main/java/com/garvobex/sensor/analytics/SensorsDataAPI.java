/*
 * Builds each tracked event as JSON and queues it under a lock. When an event asks for an online
 * request, the whole queue is drained into one array and POSTed with OkHttp. The three track
 * overloads differ only in how they copy properties into a fresh JSONObject. All of them end in
 * addEvent, which stamps the time and decides whether to flush, and in send, which builds and
 * enqueues the request. The four-argument sharedInstance creates the singleton once; the
 * no-argument one only reads it.
 */
package com.garvobex.sensor.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends tracked events to the server URL given at setup. Each event is a JSON object
 * {"event": id, "time": ms since epoch, "properties": {...}}, and each send POSTs a JSON array of
 * events. An event tracked with isOnlineRequest false is held and goes out, in tracking order,
 * with the next event tracked with isOnlineRequest true. Sending runs on OkHttp's own threads;
 * a batch that fails is logged and dropped.
 */
public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * With a single constant, the mode passed to sharedInstance can only be DEBUG_OFF or null.
     */
    public enum DebugMode {
        DEBUG_OFF
    }

    private static SensorsDataAPI sInstance;

    private final String mServerUrl;
    private final OkHttpClient mOkHttpClient;
    /**
     * Events waiting for the next online request, in tracking order. It is guarded by
     * synchronizing on the list itself.
     */
    private final List<JSONObject> mHeldEvents = new ArrayList<>();

    private SensorsDataAPI(String serverUrl) {
        mServerUrl = serverUrl;
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * Only the first call sets the instance up; later calls return it unchanged. The context,
     * configureUrl and debugMode are not needed to send events: no remote configuration is read,
     * and DEBUG_OFF sends events as usual.
     */
    public static SensorsDataAPI sharedInstance(Context context, String serverUrl, String configureUrl,
                                                DebugMode debugMode) {
        // The class lock makes the null check and creation one step, so racing callers still get
        // one instance. For example, calls with serverUrl "a" and then "b" both return the
        // instance that posts to "a".
        synchronized (SensorsDataAPI.class) {
            if (sInstance == null) {
                sInstance = new SensorsDataAPI(serverUrl);
                Log.i(TAG, "serverUrl = " + serverUrl);
            }
            return sInstance;
        }
    }

    /**
     * @return the instance set up by sharedInstance(Context, ...), or null before that call
     */
    public static SensorsDataAPI sharedInstance() {
        synchronized (SensorsDataAPI.class) {
            return sInstance;
        }
    }

    public void track(String eventId, boolean isOnlineRequest) {
        addEvent(eventId, new JSONObject(), isOnlineRequest);
    }

    /**
     * Keys are turned into strings; values go in as JSONObject.wrap makes them.
     */
    public void track(String eventId, Map properties, boolean isOnlineRequest) {
        JSONObject json = new JSONObject();
        if (properties != null) {
            try {
                for (Object obj : properties.entrySet()) {
                    Map.Entry entry = (Map.Entry) obj;
                    // A null key becomes the property "null", and keys with the same string form,
                    // such as 1 and "1", collide, with the later entry in iteration order winning.
                    // A value JSONObject.wrap cannot convert comes back null, and putting null
                    // removes the key, so that property is left out. A NaN or infinite number
                    // makes put throw.
                    json.put(String.valueOf(entry.getKey()), JSONObject.wrap(entry.getValue()));
                }
            } catch (JSONException e) {
                // One bad value drops the whole event rather than sending it without that
                // property.
                Log.e(TAG, "event " + eventId + " dropped, bad properties: " + e.getMessage());
                return;
            }
        }
        addEvent(eventId, json, isOnlineRequest);
    }

    /**
     * The properties are copied, so changes made to the object after this call are not sent.
     */
    public void track(String eventId, JSONObject properties, boolean isOnlineRequest) {
        JSONObject json = new JSONObject();
        if (properties != null) {
            try {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A shallow copy: nested JSONObject or JSONArray values are the same objects,
                    // so changing them before the batch is sent still alters what goes out.
                    json.put(key, properties.opt(key));
                }
            } catch (JSONException e) {
                Log.e(TAG, "event " + eventId + " dropped, bad properties: " + e.getMessage());
                return;
            }
        }
        addEvent(eventId, json, isOnlineRequest);
    }

    private void addEvent(String eventId, JSONObject properties, boolean isOnlineRequest) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventId);
            // The time is taken when the event is tracked, not when its batch is sent, so held
            // events keep their own times.
            event.put("time", System.currentTimeMillis());
            event.put("properties", properties);
        } catch (JSONException e) {
            Log.e(TAG, "event " + eventId + " dropped: " + e.getMessage());
            return;
        }
        JSONArray batch = new JSONArray();
        // Adding and draining happen under one lock, so an event tracked on another thread lands
        // either in this batch or in the queue for a later one, never in both or neither.
        synchronized (mHeldEvents) {
            mHeldEvents.add(event);
            // Example: track(a, false), track(b, false), track(c, true) makes one POST of [a, b,
            // c]; an offline event after that waits for the next online one.
            if (!isOnlineRequest) {
                return;
            }
            for (JSONObject held : mHeldEvents) {
                batch.put(held);
            }
            // The queue is cleared before sending, so a batch that fails is never put back.
            mHeldEvents.clear();
        }
        // Called outside the lock; send only enqueues the call, so tracking never waits on the
        // network.
        send(batch);
    }

    private void send(final JSONArray batch) {
        final Request request;
        try {
            request = new Request.Builder()
                    .url(mServerUrl)
                    .post(RequestBody.create(JSON_TYPE, batch.toString()))
                    .build();
        } catch (Exception e) {
            // A null or malformed server URL.
            Log.e(TAG, "cannot send to " + mServerUrl + ", dropped " + batch.length() + " event(s): " + e.getMessage());
            return;
        }
        // enqueue returns at once, and the callback runs later on an OkHttp worker thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "send failed, dropped " + batch.length() + " event(s): " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any status outside 200–299 counts as a failure; the response body is never
                    // read.
                    if (response.isSuccessful()) {
                        Log.d(TAG, "sent " + batch.length() + " event(s)");
                    } else {
                        Log.e(TAG, "send failed with HTTP " + response.code() + ", dropped " + batch.length() + " event(s)");
                    }
                } finally {
                    // Closing the response on every path releases its connection back to OkHttp's
                    // pool.
                    response.close();
                }
            }
        });
    }
}
