/*
 * Runs a web payment page on top of BaseWebActivity. openWeb POSTs the form data from the Intent
 * to the pay URL. The page reports back through an SftJsObject that is exposed to JavaScript as
 * "sftjsobject". A JS result becomes handler message 200 or -1. Pressing back instead infers the
 * outcome from the end of currentUrl. Both paths report through BtsdkManager.btpayresult and then
 * call closePage.
 */
package com.garvobex.onesdk.offline.paysdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.ToastUtil;
import com.garvobex.onesdk.offline.manager.BtsdkManager;
import com.garvobex.onesdk.offline.paysdk.activity.js.SftJsObject;

public class SftWebPayActivity extends BaseWebActivity {
    public static final String PAY_URL_KEY = "payurl";
    public static final String POST_DATA_KEY = "postdata";

    public String payurl;
    public String payDatas = "charset=UTF-8&outMemberId=11609&amount=0.01&outMemberMobile=13800000000&outMemberName=testuser&merchantOrderNo=16063012221&productName=黄金右脚&jsCallback=sftjsobject.sftJsCallback&requestTime=20160630211152&productDesc=黄金右脚&outMemberVerifyStatus=0&notifyUrl=https://pay.example/notify/shengpagebank&userIP=203.0.113.10&signType=MD5&currency=CNY&pageUrl=https://pay.example/jsp/thirdparty/paySuccess.jsp&outMemberRegistTime=20160630211152&outMemberRegistIP=203.0.113.10&signMsg=YOUR_SIGN_MSG&merchantNo=YOUR_MERCHANT_NO";

    private SftJsObject sftJs;

    /**
     * Any message other than 200 or -1 reports nothing but still closes the page.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        @SuppressLint("WrongConstant")
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 200:// 成功
                    ToastUtil.showMessageForShort("支付完成");
                    BtsdkManager.getInstance(SftWebPayActivity.this).btpayresult(true, "支付成功", 0);
                    break;
                case -1:
                    ToastUtil.showMessageForShort("支付失败");
                    BtsdkManager.getInstance(SftWebPayActivity.this).btpayresult(false, "支付失败" , -36);
                    break;
            }
            closePage();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // sftJs is assigned before super.onCreate so that getJsBtobject already returns a non-null
        // object if the base class calls it during its own onCreate.
        sftJs = new SftJsObject(jsBack);
        super.onCreate(savedInstanceState);
    }

    SftJsObject.JsresultcallBack jsBack = new SftJsObject.JsresultcallBack(){
        @Override
        public void payResult(boolean ispaySuccess) {
            // The result is not acted on here; it is posted to the handler, so the toast, the
            // report and closePage run on the handler's thread.
            if(ispaySuccess){
                handler.sendEmptyMessage(200);
            }else {
                handler.sendEmptyMessage(-1);
            }
        }
    };

    @Override
    public void openWeb(Intent intent) {

        // Both extras default to an empty string. The post body is the string's bytes in the
        // platform default charset, because getBytes() is called without an argument.
        String payData = getIntent().getExtras().getString(POST_DATA_KEY, "");
        payurl = getIntent().getExtras().getString(PAY_URL_KEY,"");
        LogUtil.d("payData = " + payData);
        webView.postUrl(payurl, payData.getBytes());
    }

    @Override
    public Object getJsBtobject() {
        return sftJs;
    }

    @Override
    public String getJsobjectName() {
        return "sftjsobject";
    }

    //在点击返回时 去判断一下 支付链接 判定 是成功或失败
    @Override
    public void onBackPressed() {
        LogUtil.d("currentUrl = " + currentUrl);
        // The outcome is decided by the URL suffix. "express/success|0" is reported as success
        // with code 0, "#error|0" as a failure with code -36, and any other page as an unfinished
        // payment, also with code -36.
        if(currentUrl.endsWith("express/success|0")){ //支付完成，并支付成功，
            BtsdkManager.getInstance(this).btpayresult(true, "支付完成", 0);
        }else if (currentUrl.endsWith("#error|0")){//支付完成，并支付失败，
            BtsdkManager.getInstance(this).btpayresult(false, "支付出错" , -36);
        }else { //支付未完成
            BtsdkManager.getInstance(this).btpayresult(false, "支付未完成" , -36);
        }
        closePage();
    }
}
