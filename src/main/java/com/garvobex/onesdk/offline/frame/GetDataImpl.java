/*
 * Builds JSON request bodies for the offline SDK's server calls and posts them asynchronously
 * through OkHttpUtil. There are four such calls: channel definition, login session, order creation
 * and pay history. Each post passes the caller's OkHttpCallBack together with a response class, so
 * the HTTP layer can parse the reply. A lazily created singleton holds the application context,
 * and each of these four requests embeds the shared DeviceProperties.getInstance object.
 * Serialization always goes through the Gson owned by OkHttpUtil. recyle() clears the singleton,
 * so the next getInstance call builds a fresh one.
 */
package com.garvobex.onesdk.offline.frame;

import android.content.Context;
import android.text.TextUtils;

import com.garvobex.onesdk.common.sdkInterface.OkHttpCallBack;
import com.garvobex.onesdk.common.utils.BuglyUtil;
import com.garvobex.onesdk.common.utils.DebugUtil;
import com.garvobex.onesdk.common.utils.FileUtil;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.ManifestUtil;
import com.garvobex.onesdk.common.utils.OkHttpUtil;
import com.garvobex.onesdk.common.utils.ToastUtil;
import com.garvobex.onesdk.offline.frame.eneity.AppChannelDefine;
import com.garvobex.onesdk.offline.frame.eneity.AppChannelDefineReqData;
import com.garvobex.onesdk.offline.frame.eneity.AppChannelDefineRespData;
import com.garvobex.onesdk.offline.frame.eneity.Args;
import com.garvobex.onesdk.offline.frame.eneity.ChargeData;
import com.garvobex.onesdk.offline.frame.eneity.DeviceProperties;
import com.garvobex.onesdk.offline.frame.eneity.OneUserInfo;
import com.garvobex.onesdk.offline.frame.eneity.OrderReqData;
import com.garvobex.onesdk.offline.frame.eneity.OrderRespData;
import com.garvobex.onesdk.offline.frame.eneity.PayHistoryListReqData;
import com.garvobex.onesdk.offline.frame.eneity.PayHistoryListRespData;
import com.garvobex.onesdk.offline.frame.eneity.SdkLoginCallBack;
import com.garvobex.onesdk.offline.frame.eneity.SessionReqData;
import com.garvobex.onesdk.offline.frame.eneity.SessionRespData;
import com.garvobex.onesdk.offline.frame.sdkInterface.IGetDataImpl;
import com.google.gson.Gson;

public class GetDataImpl implements IGetDataImpl {
    /**
     * Set by the first getInstance call and cleared by recyle(); while it is set, later
     * getInstance calls ignore their context argument.
     */
    private static GetDataImpl instance = null;
    private Context mCtx;
    /**
     * Cached by getDevJson only; it is a separate object from the shared
     * DeviceProperties.getInstance used in the request bodies.
     */
    private DeviceProperties channelDevice = null;
    private GetDataImpl(Context mCtx) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to a shorter-lived context.
        this.mCtx = mCtx.getApplicationContext();
    }

    public static GetDataImpl getInstance(Context mCtx) {
        if (instance == null) {
            instance = new GetDataImpl(mCtx);
        }
        return instance;
    }

    public void setPlatformVersion(String platformVersion) {
        LogUtil.p("platformVersion",platformVersion);
        // Stored on the shared DeviceProperties, so the version appears in every later request
        // body that embeds that instance.
        DeviceProperties.getInstance(mCtx).setOtherSdkVersion(platformVersion);
    }

    @Override
    public void getAppChannelDefine(AppChannelDefine channelDefine, OkHttpCallBack ohcb) {
        // Shows a long toast warning that logging is still on before the request goes out.
        if (DebugUtil.getInstance().isLogFlag()) {
            ToastUtil.showMessageForLong("尚未关闭Log,请勿上线");
        }
        // The path is appended to whatever server base DebugUtil currently selects.
        String url = DebugUtil.getInstance().getOneServerUrl("/common/getAppChannelDefine");
        String postData = getChannelDefineAndDevicesPropertiesJson(channelDefine);
        LogUtil.d("getAppChannelDefine url = " + url);
        LogUtil.d(postData);
        OkHttpUtil.getInstance(mCtx).postJsonDataAsyn(
                url, postData,ohcb, AppChannelDefineRespData.class);
    }

    /**
     * 获取渠道关系和设备参数json数据
     */
    private String getChannelDefineAndDevicesPropertiesJson(AppChannelDefine channelDefine) {
        AppChannelDefineReqData appChannelDefineReqData = new AppChannelDefineReqData();
        appChannelDefineReqData.oneId = channelDefine.oneId;
        // Integer.valueOf throws NumberFormatException when appExt1 is not a decimal integer; for
        // example "12" becomes 12.
        appChannelDefineReqData.platformIdSecond = Integer.valueOf(channelDefine.appExt1);
        appChannelDefineReqData.deviceProperties = DeviceProperties.getInstance(mCtx);
        return getGson().toJson(appChannelDefineReqData);
    }

    @Override
    public void getBtSession(AppChannelDefine channelDefine, SdkLoginCallBack callBack,
                             Args args, OkHttpCallBack httpResultListener) {
        SessionReqData sessionReqData = new SessionReqData();
        sessionReqData.deviceProperties = DeviceProperties.getInstance(mCtx);
        sessionReqData.token = callBack.token;
        sessionReqData.userId = callBack.userId;
        sessionReqData.extArgs = args;
        sessionReqData.oneId = channelDefine.oneId;
        // Here the second platform id comes from the manifest, not from channelDefine.appExt1 as
        // in getAppChannelDefine.
        sessionReqData.platformIdSecond = ManifestUtil.getBtChannelId(mCtx);
        String url = DebugUtil.getInstance().getOneServerUrl("/login/getSession");
        Object object = getSessionReqDataJson(sessionReqData);
        String postData;
        // A failed serialization returns null, which is posted as an empty body rather than
        // aborting the request.
        if (object == null) {
            postData = "";
        } else {
            postData = object.toString();
        }
        LogUtil.d("getBtSession url = " + url);
        LogUtil.d(postData);
        OkHttpUtil.getInstance(mCtx).postJsonDataAsyn(
                url, postData, httpResultListener, SessionRespData.class);
    }
    /**
     * Returns the JSON string, or null if Gson throws; the exception is only printed and logged.
     */
    private Object getSessionReqDataJson(SessionReqData sessionReqData) {
        String cJson = null;
        try {
            cJson = getGson().toJson(sessionReqData);
        }catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("Exception in gson to Json" + ex.getMessage());
        }
        return cJson;
    }

    @Override
    public void getBtOrderInfo(ChargeData chargeData, OneUserInfo userInfo, Args args, OkHttpCallBack frameHttpResultListener) {
        OrderReqData orderReqData = new OrderReqData();
        orderReqData.chargeData = chargeData;
        orderReqData.oneId = userInfo.oneId;
        orderReqData.extArgs = args;
        orderReqData.deviceProperties = DeviceProperties.getInstance(mCtx);
        String postData = null;
        // Same null-to-empty-body handling as getBtSession.
        Object object = getOrderReqDataJson(orderReqData);
        if (object != null) {
            postData = object.toString();
        } else {
            postData = "";
        }
        String url = DebugUtil.getInstance().getOneServerUrl("/pay/addOrder");
        LogUtil.d("getBtOrderInfo url = " + url);
        LogUtil.d(postData);
        OkHttpUtil.getInstance(mCtx).postJsonDataAsyn(
                url, postData, frameHttpResultListener, OrderRespData.class);
    }
    private Object getOrderReqDataJson(OrderReqData orderReqData) {
        String cJson = null;
        try {
            cJson = getGson().toJson(orderReqData);
        }catch (Exception ex) {
            // Unlike the session variant, this also reports the caught exception through
            // BuglyUtil.
            BuglyUtil.postCatchedException(ex);
            LogUtil.e("Exception in gson to Json" + ex.getMessage());
            ex.printStackTrace();
        }
        return cJson;
    }

    @Override
    public void getPayHistoryRecords(String userId, String roleId, int gameId, int oneId, int nearestMonth, int limit, OkHttpCallBack httpResultListener) {
        PayHistoryListReqData payHistoryListReqData = new PayHistoryListReqData();
        payHistoryListReqData.deviceProperties = DeviceProperties.getInstance(mCtx);
        payHistoryListReqData.userId = userId;
        payHistoryListReqData.roleId = roleId;
        payHistoryListReqData.gameId = gameId;
        payHistoryListReqData.oneId = oneId;
        payHistoryListReqData.nearestMonth = nearestMonth;
        payHistoryListReqData.limit = limit;
        String url = DebugUtil.getInstance().getOneServerUrl("/pay/danji_record");
        // May be null, since getPayHistoryListReqData returns null on a Gson failure or empty
        // output; it is passed on unchanged.
        String postData = getPayHistoryListReqData(payHistoryListReqData);
        LogUtil.d("getPayHistoryRecords url=" + url);
        LogUtil.d(postData);
        OkHttpUtil.getInstance(mCtx).postJsonDataAsyn(
                url, postData, httpResultListener, PayHistoryListRespData.class);
    }
    /**
     * Returns the JSON only when it is non-empty; both an exception and an empty result fall
     * through to null.
     */
    private String getPayHistoryListReqData(PayHistoryListReqData payHistoryListReqData) {
        try {
            String ret = getGson().toJson(payHistoryListReqData);
            if (!TextUtils.isEmpty(ret)){
                return ret;
            }
        }catch (Exception ex) {
            BuglyUtil.postCatchedException(ex);
            LogUtil.e("Exception in gson to Json" + ex.getMessage());
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void submitPayInfo() {

    }

    @Override
    public void recyle() {
        LogUtil.d("recycle");
        // FileUtil.destroy() runs before the singleton reference is dropped; callers must call
        // getInstance again afterwards instead of reusing the old reference.
        FileUtil.destroy();
        instance = null;
    }

    public String getTargetPlatformId() {
        // Reads the integer meta-data "btplatformId" from the manifest and returns it as text, for
        // example 7 becomes "7".
        int id = ManifestUtil.getIntMetaData(mCtx, "btplatformId");
        return String.valueOf(id);
    }

    /**
     * 获取设备参数json
     * */
    @Override
    public String getDevJson() {
        // Created once per singleton and reused afterwards, so the JSON reflects the properties
        // gathered on the first call.
        if (channelDevice == null) {
            channelDevice = new DeviceProperties(mCtx);
        }
        return getGson().toJson(channelDevice);
    }

    public Gson getGson() {
        // Uses the HTTP layer's Gson so that request bodies are serialized with the same
        // configuration used for responses.
        return OkHttpUtil.getInstance(mCtx).getGson() ;
    }
}
