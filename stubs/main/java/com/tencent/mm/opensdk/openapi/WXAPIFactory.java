/*
 * Stand-in for the WeChat Open SDK's WXAPIFactory (the real SDK and the WeChat app cannot be had
 * here). The API it builds asks the package manager whether WeChat is installed (never, here) and
 * hands no request to WeChat: billing is not rebuilt, so nothing gets paid.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context, appId);
    }

    private static class StandInWXAPI implements IWXAPI {
        private static final String TAG = "WeChatStandIn";
        private static final String WECHAT_PACKAGE = "com.tencent.mm";

        private final Context mContext;
        private String mAppId;

        StandInWXAPI(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mAppId = appId;
            Log.d(TAG, "registerApp " + appId);
            return isWXAppInstalled();
        }

        /**
         * WeChat is where a request would go; without it the request is refused, as the real SDK
         * does.
         */
        @Override
        public boolean sendReq(PayReq req) {
            Log.d(TAG, "sendReq appId=" + mAppId + ", prepayId=" + (req == null ? null : req.prepayId)
                    + ": not sent, no WeChat payment here");
            // The request is refused even when WeChat is installed, where the SDK would hand it to
            // WeChat.
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            if (mContext == null) {
                return false;
            }
            try {
                mContext.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
