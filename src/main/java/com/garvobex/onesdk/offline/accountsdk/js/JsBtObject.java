/*
 * Java side of the WebView bridge: WebviewLayout registers it under the name jsbtobject, and page
 * script calls these methods to read user and device data as JSON, hand back login results, close
 * the view and keep a state string in shared preferences. Session changes go to BtsdkManager,
 * while view actions go back through the owning WebviewLayout. JavascriptInterface methods run on
 * a WebView background thread, so closeWeb posts its work to the UI thread.
 */
package com.garvobex.onesdk.offline.accountsdk.js;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.ManifestUtil;
import com.garvobex.onesdk.common.utils.SharedPreferencesUtil;
import com.garvobex.onesdk.common.utils.ToastUtil;
import com.garvobex.onesdk.offline.accountsdk.eneity.UserDev;
import com.garvobex.onesdk.offline.accountsdk.interaction.SdkManageCenter;
import com.garvobex.onesdk.offline.accountsdk.ui.WebviewLayout;
import com.garvobex.onesdk.offline.frame.eneity.DeviceProperties;
import com.garvobex.onesdk.offline.manager.BtUserInfo;
import com.garvobex.onesdk.offline.manager.BtsdkManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsBtObject implements JsObjectInterface {

    private Context mContxt;
    private WebviewLayout mBtweb;

    private String btchannelId;
    private String gameId;

    private final static String BT_WEB_STATE_FILE = "BTWebState";

    private final static String WEB_STATE = "webState";

    public JsBtObject(Context context, WebviewLayout webView) {
        mBtweb = webView;
        mContxt = context;
        // Channel and game ids come from manifest metadata and are kept as strings for the
        // anonymous user built in getUserInfo.
        int channelId = ManifestUtil.getBtChannelId(context);

        int gameid = ManifestUtil.getIntMetaData(context, "garvobexId");
        // A missing or bad game id is only logged; it is still stored, so 0 becomes the string
        // "0".
        if (gameid <= 0) {
            LogUtil.d("gameId is wrong = " + gameid);
        }

        btchannelId = String.valueOf(channelId);
        gameId = String.valueOf(gameid);
    }

    @Override
    @JavascriptInterface
    public String getUserInfo() {
        // Marks the page as having reached the bridge, after which showLoading stops hiding the
        // web view.
        mBtweb.jscall();
        BtUserInfo user;
        if (BtsdkManager.getInstance(mContxt).isLogin()) {
            user = BtsdkManager.getInstance(mContxt).getcurrentUser();
        } else {
            // Not logged in: the page gets a bare user carrying only this app's game and channel
            // ids.
            user = new BtUserInfo();
            user.gameId = gameId;
            user.channelId = btchannelId;
        }
        UserDev userDev = new UserDev();
        userDev.dev = new DeviceProperties(mContxt);
        userDev.userInfo = user;

        // A plain Gson ignores the Expose marks, so every field of both objects is written, unlike
        // in buildArrayJson.
        Gson gson = new Gson();
        String jsonInfo = gson.toJson(userDev);

        LogUtil.d("send json userinfo = " + jsonInfo);

        return jsonInfo;
    }

    @Override
    @JavascriptInterface
    public boolean setUserInfo(String userInfo) {
        // Only null is rejected; a string that fails to parse still returns true and passes a null
        // user to jsSetcurrentUser.
        if (userInfo == null) {
            Log.e("BtOneSDK", "Json get back from js is null ----- loginResult");
            return false;
        } else {
            LogUtil.d("userInfo from js = " + userInfo);
            BtUserInfo user = parsersJson(userInfo);
            BtsdkManager.getInstance(mContxt).jsSetcurrentUser(user);
            return true;
        }
    }

    @Override
    @JavascriptInterface
    public void logout() {
        BtsdkManager.getInstance(mContxt).jsLogout();
        closeWeb();
    }

    @Override
    @JavascriptInterface
    public void login(String userInfo) {
        LogUtil.d("login userinfo = " + userInfo);
        // A null or empty result is reported as a null login, the same call
        // WebviewLayout.showErrorPage makes.
        if (userInfo == null || "".equals(userInfo)) {
            BtsdkManager.getInstance(mContxt).jsLogin(null);
            return;
        }
        BtUserInfo loginuser = parsersJson(userInfo);
        BtsdkManager.getInstance(mContxt).jsLogin(loginuser);
    }

    @Override
    @JavascriptInterface
    public void restart() {
        // Same steps as logout: clear the session in BtsdkManager, then close the view.
        BtsdkManager.getInstance(mContxt).jsLogout();
        closeWeb();
    }

    /**
     * Any parse exception is logged and turned into null, so callers never see the exception.
     */
    private BtUserInfo parsersJson(String loginresult) {
        BtUserInfo loginuser = null;
        try {
            Gson gson = new Gson();
            loginuser = gson.fromJson(loginresult, BtUserInfo.class);

        } catch (Exception e) {
            Log.e("BtOneSDK", "parsersJson --" + e.getMessage());
            loginuser = null;
        }
        return loginuser;
    }

    /**
     * The context must be an Activity or the cast throws; the close is posted because view changes
     * must happen on the UI thread.
     */
    @Override
    @JavascriptInterface
    public void closeWeb() {
        ((Activity) mContxt).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtweb.close();
            }
        });
    }

    @Override
    @JavascriptInterface
    public String getSecurityCode(String queryString) {
        String securitycode = ManifestUtil.makeSecurityCode(queryString);
        LogUtil.d("securitycode = " + securitycode);
        return securitycode;
    }

    @Override
    @JavascriptInterface
    public void log(String logString) {
        LogUtil.d(logString);
        ToastUtil.showMessageForShort(logString);
    }

    @Override
    @JavascriptInterface
    public String getUserInfoList() {
        // The list from SdkManageCenter is serialized into a JSON array string for the page.
        List<BtUserInfo> btUserInfos = SdkManageCenter.getInstance(mContxt).getNativeUserInfos();
        String userInfoListJson = buildArrayJson(btUserInfos);
        LogUtil.d("send json userinfo = " + userInfoListJson);
        return userInfoListJson;
    }

    private String buildArrayJson(List<BtUserInfo> btUserInfo) {
        String btsdkUserStr = null;
        Type listType = new TypeToken<List<BtUserInfo>>() {
        }.getType();
        try {
            // Only fields marked Expose are written; any serialization failure is logged and
            // yields null instead of a string.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            btsdkUserStr = gson.toJson(btUserInfo, listType);
            LogUtil.d("btuserInfo jsonObject =" + btsdkUserStr);
            return btsdkUserStr;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("return the default ,btjson  e =" + e.getMessage());
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public void loadFinish() {
        // Waits 300 ms after the page reports it has loaded before revealing it; showWebPage
        // itself posts to the UI thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                LogUtil.d("web load finish");
                mBtweb.showWebPage();
            }
        }, 300);
    }

    @Override
    @JavascriptInterface
    public void setWebState(String jsonStr) {
        // The page's string is stored as-is under one fixed key, so each call replaces the last
        // and the value outlives this view.
        SharedPreferencesUtil.setString(mContxt, BT_WEB_STATE_FILE, WEB_STATE, jsonStr);
    }

    @Override
    @JavascriptInterface
    public String getWebState() {
        return SharedPreferencesUtil.getString(mContxt, BT_WEB_STATE_FILE, WEB_STATE);
    }
}
