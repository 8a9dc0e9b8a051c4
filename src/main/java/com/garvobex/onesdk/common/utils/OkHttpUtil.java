/*
 * Holds one process-wide OkHttp client and uses it to send GET, JSON and form POST requests
 * asynchronously. Each request method builds a Request with a Connection: close header and
 * enqueues it. OkHttp calls back on its own worker threads: I/O errors, non-2xx responses and
 * missing bodies go to sendFailResultCallback, and readable bodies are turned into a string and
 * passed to sendSuccessResultCallback. Both senders post to a main-looper Handler, so
 * OkHttpCallBack methods run on the UI thread, and the success path parses the string into
 * resultClass there with the shared Gson. Every caller of getInstance shares the cookie jar, the
 * Handler and the Gson.
 */
package com.garvobex.onesdk.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvobex.onesdk.common.sdkInterface.OkHttpCallBack;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtil {

    /**
     * Handler bound to the main looper; both result senders post through it so the user callbacks
     * leave OkHttp's worker threads.
     */
    private Handler mDelivery;

    /**
     * Set once by getInstance with double-checked locking; volatile makes the fully built instance
     * visible to other threads after the unlocked null check.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile OkHttpUtil mInstance;

    /**
     * Context from the first getInstance call; it is only used to read the network type name for
     * failure reports.
     */
    private Context context;

    private OkHttpClient mOkHttpClient;

    private Gson gson;


    /**
     * Private, so getInstance is the only way to build an instance; the client, Handler and Gson
     * are created once here and reused by every request.
     */
    @SuppressLint("NewApi")
    private OkHttpUtil(Context ctx) {
        context = ctx;
        // The cookie jar keeps cookies in memory only, keyed by the exact HttpUrl. Cookies set by
        // a response are therefore sent back only on a later request to that same URL, and a newer
        // response for the URL replaces the whole stored list.
        mOkHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {

                    //用HashMap保存cookie信息
                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                    // Both jar methods are synchronized because OkHttp calls them from its
                    // dispatcher threads and HashMap is not thread safe.
                    @Override
                    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url, cookies);
                    }

                    @Override
                    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                        // An empty list rather than null is returned when nothing is stored for
                        // the URL, since the client reads the returned list directly.
                        List<Cookie> cookies = cookieStore.get(url);
                        if (cookies == null) {
                            cookies = new ArrayList<>();
                        }
                        return cookies;

                    }
                })
                .retryOnConnectionFailure(true)
                .build();

        // The enqueue callbacks below run on OkHttp threads; posting through this Handler moves
        // the user callback onto the UI thread.
        mDelivery = new Handler(Looper.getMainLooper());
        GsonBuilder gb = new GsonBuilder();
        gb.disableHtmlEscaping();
        gson = gb.create();
    }

    /**
     * Only the context of the first call is kept; later calls return the same instance and ignore
     * their argument. The second null check inside the lock stops two threads that both passed the
     * first check from each building a client.
     */
    public static OkHttpUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OkHttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtil(context);
                }
            }
        }
        return mInstance;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Serializes with the shared Gson and returns null instead of throwing if serialization fails,
     * so callers must handle null.
     */
    public String toJson(Object source) {
        String s = null;
        try {
            s = gson.toJson(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    //get方式获取异步数据
    public void getJsonDataAsyn(final String url, final OkHttpCallBack<Object> ocb, final Class resultClass) {
        // The Connection: close header asks the server to close the connection after this
        // response, so requests do not reuse pooled connections.
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .header("Connection", "close")
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once; the response or failure arrives later on an OkHttp worker
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellation all land here. The request description
                // and exception message are only reported and logged; the callback gets onFailure
                // with no details.
                sendFailResultCallback(ocb, request.toString(), "okHttp response onFailure, " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // A non-2xx status is closed unread and goes to onFailure.
                if (!response.isSuccessful()) {
                    response.close();
                    sendFailResultCallback(ocb, response.toString(), "okHttp response is failed");
                    return;
                }
                // A successful status whose body is null is also treated as a failure.
                if (response.body() == null) {
                    sendFailResultCallback(ocb, response.toString(), "response.body is null");
                    return;
                }

                // The body stream is read into a string through HttpDataUtil and parsed into
                // resultClass later, on the main thread.
                String responseJson = HttpDataUtil.convertStreamToString(response.body().byteStream());
                sendSuccessResultCallback(responseJson, resultClass, ocb);
            }
        });
    }

    //json提交异步网络请求(参数为字符串)
    public void postJsonDataAsynNormal(final String url, final String json, final OkHttpCallBack<Object> ocb, final Class resultClass) {
        // The string goes out unchanged as an application/json body encoded as UTF-8.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, json);//创建请求对象
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .header("Connection", "close")
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(ocb, request.toString(), "okHttp response onFailure, " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    sendFailResultCallback(ocb, response.toString(), "okHttp response is failed");
                    return;
                }
                if (response.body() == null) {
                    sendFailResultCallback(ocb, response.toString(), "response.body is null");
                    return;
                }

                // This method and the two below it read the body with HttpDataUtil.readJsonData,
                // while the GET and postJsonDataAsynUnCode use convertStreamToString.
                String responseJson = HttpDataUtil.readJsonData(response.body().byteStream());
                sendSuccessResultCallback(responseJson, resultClass, ocb);
            }
        });
    }

    //提交表单异步网络请求(参数为键值对)
    public void postDateFormatSubmitAsynNormal(final String url, final Map<String, String> params, final OkHttpCallBack<Object> ocb, final Class resultClass) {
        // params must be non-null because its keys are iterated here on the caller's thread before
        // any request exists. Each key/value pair becomes one field of an
        // application/x-www-form-urlencoded body.
        FormBody.Builder builder = new FormBody.Builder();
        //遍历键值对添加进表单对象
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));//键值对添加到包含的集合中
        }
        RequestBody requestBody = builder.build();//创建请求表单的请求体对象
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .header("Connection", "close")
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(ocb, request.toString(), "okHttp response onFailure, " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    sendFailResultCallback(ocb, response.toString(), "okHttp response is failed");
                    return;
                }
                if (response.body() == null) {
                    sendFailResultCallback(ocb, response.toString(), "response.body is null");
                    return;
                }

                String responseJson = HttpDataUtil.readJsonData(response.body().byteStream());
                sendSuccessResultCallback(responseJson, resultClass, ocb);
            }
        });
    }


    //json提交异步网络请求(参数为字符串)
    public void postJsonDataAsyn(final String url, final String json, final OkHttpCallBack<Object> ocb, final Class resultClass) {
        // Although the argument is JSON text, the body is sent as text/plain carrying the bytes
        // produced by HttpDataUtil.getDataBytes.
        MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
        byte[] bytes = HttpDataUtil.getDataBytes(json);
        // If getDataBytes yields null or no bytes, no request is sent. The failure path then runs
        // at once on the calling thread and still delivers onFailure through the main-thread
        // Handler.
        if (bytes == null || bytes.length == 0) {
            sendFailResultCallback(ocb,  "json=" + json + ", HttpDataUtil.getDataBytes(json) is empty", "okHttp json is wrong");
            return;
        }
        RequestBody requestBody = RequestBody.create(mediaType, bytes);//创建请求对象
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .header("Connection", "close")
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(ocb, request.toString(), "okHttp response onFailure, " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    sendFailResultCallback(ocb, response.toString(), "okHttp response is failed");
                    return;
                }
                if (response.body() == null) {
                    sendFailResultCallback(ocb, response.toString(), "response.body is null");
                    return;
                }

                String responseJson = HttpDataUtil.readJsonData(response.body().byteStream());
                sendSuccessResultCallback(responseJson, resultClass, ocb);
            }
        });
    }

    //提交表单异步网络请求(参数为键值对)
    public void postJsonDataAsynUnCode(final String url, final Map<String, String> params, final OkHttpCallBack<Object> ocb, final Class resultClass) {
        // Builds the same form body as postDateFormatSubmitAsynNormal; the only difference in the
        // shown code is that the response body is read with convertStreamToString.
        FormBody.Builder builder = new FormBody.Builder();
        //遍历键值对添加进表单对象
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));//键值对添加到包含的集合中
        }
        RequestBody requestBody = builder.build();//创建请求表单的请求体对象
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .header("Connection", "close")
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(ocb, request.toString(), "okHttp response onFailure, " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    sendFailResultCallback(ocb, response.toString(), "okHttp response is failed");
                    return;
                }
                if (response.body() == null) {
                    sendFailResultCallback(ocb, response.toString(), "response.body is null");
                    return;
                }

                String responseJson = HttpDataUtil.convertStreamToString(response.body().byteStream());
                sendSuccessResultCallback(responseJson, resultClass, ocb);
            }
        });
    }

    /**
     * Parse failures are caught and give null, for example text that is not JSON or does not fit
     * resultClass, so onResponse may receive null.
     */
    private Object getObjectFromJson(final String json, final Class resultClass) {
        Object object = null;
        try {
            object = getGson().fromJson(json, resultClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * Every failure path ends here. It reports the request or response text, the reason and the
     * current network type through BuglyUtil, logs the reason, and then posts onFailure to the
     * main thread if a callback was given. With a null callback only the reporting happens.
     */
    private void sendFailResultCallback(final OkHttpCallBack<Object> callback, final String responseMsg, String reason) {
        BuglyUtil.postCatchedException("OkHttp failed, responseMsg=" + responseMsg + ", reason=" + reason + ", network=" + NetworkUtil.getNetworkTypeName(context));

        LogUtil.d(reason);

        if (callback != null) {
            try {
                // The try covers only the posting; an exception thrown inside callback.onFailure
                // happens later on the main thread and is not caught here.
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs the raw body, then posts a runnable that parses it with Gson on the main thread and
     * hands the result, possibly null, to onResponse. With a null callback the body is only
     * logged.
     */
    private void sendSuccessResultCallback(final String responseJson, final Class resultClass, final OkHttpCallBack<Object> callback) {
        LogUtil.d("response.message()--->" + responseJson);

        if (callback != null) {
            try {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(getObjectFromJson(responseJson, resultClass));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
