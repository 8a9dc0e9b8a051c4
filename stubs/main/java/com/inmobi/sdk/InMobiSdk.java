/*
 * Stand-in for the InMobi SDK's InMobiSdk (the real SDK cannot be had here): init takes the
 * account id and the GDPR consent; ads of the stand-in InMobiInterstitial load only after an init
 * with a non-empty account id.
 */
package com.inmobi.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class InMobiSdk {

    private static final String TAG = "InMobiStandIn";

    private static volatile String sAccountId;

    public static void init(Context context, String accountId, JSONObject consentObject) {
        if (TextUtils.isEmpty(accountId)) {
            Log.e(TAG, "init refused: the account id is empty");
            return;
        }
        sAccountId = accountId;
        // The consent is only logged here, while the SDK applies it to its ad requests.
        Log.d(TAG, "init, account " + accountId + ", consent " + consentObject);
    }

    public static boolean isSDKInitialized() {
        return sAccountId != null;
    }
}
