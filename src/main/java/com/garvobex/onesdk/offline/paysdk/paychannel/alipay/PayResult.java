/*
 * Parses a semicolon-separated key=value pay result into its status and result strings. memo and
 * unknown keys are ignored, and a null or empty input leaves both getters returning null.
 */
package com.garvobex.onesdk.offline.paysdk.paychannel.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 "resultStatus={...};memo={...};result={...}" 格式的返回串.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Split only where a known key follows, since the result part may itself hold ';'.
        String[] parts = rawResult.split(";(?=(resultStatus|memo|result)=)");
        for (String part : parts) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = getValue(part, "resultStatus=");
            } else if (part.startsWith("result=")) {
                result = getValue(part, "result=");
            }
        }
    }

    /**
     * The value between the braces after the key, or the text after the key when it has none.
     */
    private String getValue(String content, String key) {
        String value = content.substring(key.length());
        // Only a value that both starts and ends with a brace is stripped: "{a;b}" gives "a;b",
        // while "{a" is returned unchanged.
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
