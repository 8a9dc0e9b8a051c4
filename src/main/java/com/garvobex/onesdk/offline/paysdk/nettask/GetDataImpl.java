/*
 * Sends the payment SDK's HTTP requests. Each public method builds a request object or parameter
 * map, turns it into a body, and hands it to OkHttpUtil for an asynchronous POST whose parsed
 * reply goes to the given OkHttpCallBack, so every method returns before the server answers. One
 * shared instance holds the context and the device properties read at construction, and every
 * request reuses them. Payment endpoints come from DebugUtil.getYdPayUrl, while initSdk uses
 * getYdAccountUrl.
 */
package com.garvobex.onesdk.offline.paysdk.nettask;

import android.content.Context;

import com.garvobex.onesdk.common.sdkInterface.OkHttpCallBack;
import com.garvobex.onesdk.common.utils.DebugUtil;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.ManifestUtil;
import com.garvobex.onesdk.common.utils.OkHttpUtil;
import com.garvobex.onesdk.offline.frame.eneity.Args;
import com.garvobex.onesdk.offline.manager.BtUserInfo;
import com.garvobex.onesdk.offline.manager.BtsdkManager;
import com.garvobex.onesdk.offline.manager.DeviceProperties;
import com.garvobex.onesdk.offline.paysdk.eneity.ChargeData;
import com.garvobex.onesdk.offline.paysdk.eneity.InitRespData;
import com.garvobex.onesdk.offline.paysdk.eneity.OrderAndSignReqData;
import com.garvobex.onesdk.offline.paysdk.eneity.OrderAndSignRespData;
import com.garvobex.onesdk.offline.paysdk.eneity.PayChannelListReqData;
import com.garvobex.onesdk.offline.paysdk.eneity.PayChannelListRespData;
import com.garvobex.onesdk.offline.paysdk.eneity.PayResult;
import com.garvobex.onesdk.offline.paysdk.eneity.PayResultReqData;
import com.garvobex.onesdk.offline.paysdk.eneity.PayResultRespData;

import java.util.HashMap;
import java.util.Map;

/**
 * 下单支付的请求实现类.
 */
public class GetDataImpl implements IGetDataImpl {

    /**
     * Shared instance, created on the first getInstance call and never reset by this code.
     */
    private static GetDataImpl instance;

    private Context mContext;

    private DeviceProperties mDeviceProperties;

    /**
     * The context from the first call is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static GetDataImpl getInstance(Context context) {
        if (instance == null) {
            instance = new GetDataImpl(context);
        }
        return instance;
    }

    /**
     * Reads the device properties once; every request body below reuses this same reference.
     */
    private GetDataImpl(Context context) {
        mContext = context;
        mDeviceProperties = BtsdkManager.getInstance(context).getDev();

    }

    /**
     * Posts the body from getPayChannelListReqDataJson to /pay/getPayChannel and asks for the
     * reply as PayChannelListRespData.
     */
    @Override
    public void getPayChannelList(int sdkGameId, OkHttpCallBack httpResultListener) {

        String getPayChannelListUrl = DebugUtil.getInstance().getYdPayUrl("/pay/getPayChannel");
        String postData = getPayChannelListReqDataJson(sdkGameId);
        LogUtil.d("getPayChannelListUrl：" + getPayChannelListUrl );
        LogUtil.d( postData);
        OkHttpUtil.getInstance(mContext).postJsonDataAsyn(getPayChannelListUrl, postData, httpResultListener, PayChannelListRespData.class);
    }

    /**
     * BtsdkManager.getcurrentUser() must return a user or this throws NullPointerException. If
     * Gson fails, the exception is printed and null is returned, and the caller posts that null as
     * it is.
     */
    private String getPayChannelListReqDataJson(int gameId) {
        PayChannelListReqData payChannelListReqData = new PayChannelListReqData();
        payChannelListReqData.deviceProperties = mDeviceProperties;
        payChannelListReqData.gameId = gameId;
        payChannelListReqData.channelId = ManifestUtil.getBtChannelId(mContext);
        payChannelListReqData.userId = BtsdkManager.getcurrentUser().jalsaniaId;
        String json = null;
        try {
            json = OkHttpUtil.getInstance(mContext).getGson().toJson(payChannelListReqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * args supplies partnerId, timestamp and sign in arg1 to arg3 order, and user must be
     * non-null. The game ID is the manifest meta-data "garvobexId" read as an int and joined to ""
     * to make a string, so 1234 becomes "1234"; the channel ID is converted the same way.
     */
    @Override
    public void getOrderAndSign(ChargeData chargeData, Args args, BtUserInfo user, OkHttpCallBack httpResultListener) {

        OrderAndSignReqData orderAndSignReqData = new OrderAndSignReqData();
        orderAndSignReqData.partnerId = args.arg1;
        orderAndSignReqData.timestamp = args.arg2;
        orderAndSignReqData.sign = args.arg3;
        orderAndSignReqData.deviceProperties = mDeviceProperties;
        orderAndSignReqData.chargeData = chargeData;
        orderAndSignReqData.gameId = "" + ManifestUtil.getIntMetaData( mContext, "garvobexId" );
        orderAndSignReqData.channelId = "" + ManifestUtil.getBtChannelId( mContext );
        orderAndSignReqData.userId = user.jalsaniaId;
        String getOrderAndSignUrl = DebugUtil.getInstance().getYdPayUrl("/pay/addOrder");
        String postData = getOrderAndSignReqDataJson(orderAndSignReqData);
        LogUtil.d("getOrderAndSign：" + getOrderAndSignUrl);
        LogUtil.d( postData);
        OkHttpUtil.getInstance(mContext).postJsonDataAsyn(getOrderAndSignUrl, postData, httpResultListener, OrderAndSignRespData.class);

    }

    /**
     * Returns null when serialization fails, after printing the stack trace.
     */
    private String getOrderAndSignReqDataJson(OrderAndSignReqData orderAndSignReqData) {
        String json = null;
        try {
            json = OkHttpUtil.getInstance(mContext).getGson().toJson(orderAndSignReqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Posts the wrapped PayResult to /pay/getOrder and expects a PayResultRespData reply.
     */
    @Override
    public void sendPayResult(PayResult payResult, OkHttpCallBack httpResultListener) {

        String sendPayResultUrl = DebugUtil.getInstance().getYdPayUrl("/pay/getOrder");
        String postData = getPayResultReqDataJson(payResult);
        LogUtil.d("sendPayResult url: " + sendPayResultUrl );
        LogUtil.d(postData);
        OkHttpUtil.getInstance(mContext).postJsonDataAsyn(sendPayResultUrl, postData, httpResultListener, PayResultRespData.class);

    }

    /**
     * Wraps payResult with the stored device properties; returns null if Gson throws.
     */
    private String getPayResultReqDataJson(PayResult payResult) {

        PayResultReqData payResultReqData = new PayResultReqData();
        payResultReqData.deviceProperties = mDeviceProperties;
        payResultReqData.payResult = payResult;
        String json = null;
        try {
            json = OkHttpUtil.getInstance(mContext).getGson().toJson(payResultReqData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;

    }

    /**
     * Not part of IGetDataImpl, so callers need a GetDataImpl reference. Sends the alipay
     * PayResult's status and result strings as a two-entry map to /return/aliwap and parses the
     * reply as a plain Object. Any exception the call throws at once is printed and swallowed, and
     * this method then does not notify the listener.
     */
    public void sendAliPayResult(com.garvobex.onesdk.offline.paysdk.paychannel.alipay.PayResult payResultData, OkHttpCallBack httpResultListener) {
        String sendAliPayResultUrl = DebugUtil.getInstance().getYdPayUrl("/return/aliwap");

        Map<String, String> params = new HashMap<>();
        params.put("resultStatus", payResultData.getResultStatus() );
        params.put("result", payResultData.getResult() );
        LogUtil.d("sendAliPayResult url：" + sendAliPayResultUrl);
        LogUtil.d( params.toString());
        try {
            OkHttpUtil.getInstance(mContext).postDateFormatSubmitAsynNormal(sendAliPayResultUrl, params, httpResultListener, Object.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initSdk(int sdkGameId, int osType,int mini_channel, OkHttpCallBack httpResultListener) {


        // The device properties go as one JSON string under the "dev" key rather than as separate
        // fields.
        String dev = OkHttpUtil.getInstance(mContext).getGson().toJson(mDeviceProperties);
        // The URL carries the manifest game ID as a query parameter, while the body's gameId is
        // the sdkGameId argument, so the two can differ.
        String server_url = DebugUtil.getInstance().getYdAccountUrl("/operate/activity") + "?gameId=" + ManifestUtil.getIntMetaData(mContext, "garvobexId");
        String getActivityUrl = server_url.replace( "https","http");
        Map<String, String> params = new HashMap<>();
        // All values are turned into strings by concatenation, so osType 2 becomes "2".
        params.put("gameId", "" + sdkGameId);
        params.put("channelId", ""+mini_channel);
        params.put("dev",dev);
        params.put("osType","" + osType);
        LogUtil.d("onesdk ydaccount initSdk url="+getActivityUrl);
        LogUtil.d(params.toString());
        OkHttpUtil.getInstance(mContext).postJsonDataAsynUnCode(server_url, params,  httpResultListener, InitRespData.class);
    }


}
