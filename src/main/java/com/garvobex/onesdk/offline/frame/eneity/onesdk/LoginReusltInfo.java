/*
 * Holds the outcome of a login in public mutable fields.
 */
package com.garvobex.onesdk.offline.frame.eneity.onesdk;

import java.util.List;

public class LoginReusltInfo {
    public String btSessionId,desc;
    public int platfromId,statusCode;
    public List<Object> obs;
    @Override
    public String toString() {
        // The summary shows only statusCode, btSessionId and platfromId; desc and obs are left
        // out.
        return "LoginCallbackInfo [statusCode=" + statusCode + ", " +
                "btSession=" + btSessionId + " , platfromId = " + platfromId + "]";
    }
}
