/*
 * Bridges an H5 payment page in a WebView to native code. The page's JavaScript calls
 * sftJsCallback with a JSON status or sftJsPayfinish with a plain code, and both reduce it to one
 * boolean for the JsresultcallBack given at construction. Only status "01" counts as success; any
 * other value, or JSON that fails to parse, reports failure.
 */
package com.garvobex.onesdk.offline.paysdk.activity.js;

import android.webkit.JavascriptInterface;

import com.garvobex.onesdk.common.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5支付页面的JS回调对象.
 */
public class SftJsObject {
    private JsresultcallBack jsBack;// 结果回调

    /**
     * Last order number handled by sftJsCallback; it is null at first, so the first callback
     * always goes through.
     */
    private String mOrderNo;

    /**
     * 回调方法
     *
     * @param jsBack
     */
    public SftJsObject(JsresultcallBack jsBack) {
        this.jsBack = jsBack;
    }

    /**
     * 获取到H5页面的返回结果
     * <br>
     *
     * @param callbackJson
     */
    @JavascriptInterface
    public void sftJsCallback(String callbackJson) {
        LogUtil.d("callbackJson --- = " + callbackJson);
        JSONObject result;
        try {
            result = new JSONObject(callbackJson);
            String transStatus = result.getString("transStatus");
            // getString throws JSONException when either key is missing, which reports failure and
            // leaves mOrderNo unchanged. The order check comes before the status check, so a
            // second callback for "A1", or "a1" since case is ignored, is dropped whatever its
            // status.
            String orderNo = result.getString("orderNo");

            // 同一订单只回调一次
            if( orderNo != null && orderNo.equalsIgnoreCase(mOrderNo))
                return;
            else
                mOrderNo = orderNo;

            if(transStatus == null){
                jsBack.payResult(true);
                return;
            }

            if ("01".equals(transStatus)) {
                //通知成功的结果
                jsBack.payResult(true);
            } else if ("02".equals(transStatus)) {
                jsBack.payResult(false);
            } else if ("03".equals(transStatus)) {
                jsBack.payResult(false);
            } else if ("09".equals(transStatus)) {
                jsBack.payResult(false);
            } else if ("11".equals(transStatus)) {
                jsBack.payResult(false);
            } else if ("10".equals(transStatus)) {
                jsBack.payResult(false);
            }  else if ("00".equals(transStatus)) {
                jsBack.payResult(false);
            }else{
                jsBack.payResult(false);
            }
        } catch (JSONException e) {
            jsBack.payResult(false);
            e.printStackTrace();
        }
    }

    /**
     * 提供SDK进行回调 。
     *
     * @param result
     * @param message
     */
    @JavascriptInterface
    public void sftJsPayfinish(String result, String message) {
        // Unlike sftJsCallback this has no duplicate check; "01" reports success, and any other
        // code reports failure and logs the message.
        if (result.equals("01")) {
            jsBack.payResult(true);
        } else {
            jsBack.payResult(false);
            LogUtil.d("message --- = " + message);
        }
    }

    /**
     * js回调结果的接口 .
     *
     */
    public interface JsresultcallBack {

        public void payResult(boolean isSucess);

    }
}
