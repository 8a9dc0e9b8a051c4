/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (the real SDK cannot be had here): the
 * request a load sends (the stand-in's carries no targeting) and the error codes of a failed load.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
