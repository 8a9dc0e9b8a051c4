/*
 * Stand-in for the InMobi SDK's InMobiAdRequestStatus (the real SDK cannot be had here): why a
 * load failed, as a status code and its message.
 */
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    /**
     * Only two of the SDK's codes exist here, and there is no getStatusCode, unlike the SDK.
     */
    public enum StatusCode {
        NETWORK_UNREACHABLE("The Internet is unreachable. Please check your Internet connection."),
        REQUEST_INVALID("An invalid ad request was sent: the SDK is not initialised or the placement id is invalid.");

        private final String message;

        StatusCode(String message) {
            this.message = message;
        }
    }

    private final StatusCode mStatusCode;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        mStatusCode = statusCode;
    }

    public String getMessage() {
        return mStatusCode.message;
    }
}
