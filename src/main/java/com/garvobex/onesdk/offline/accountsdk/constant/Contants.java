/*
 * Private base addresses for the account server; URL_SEREV and URL_LOCAL_YDACCOUNT_SEREV both
 * point at URL_DEV_SERVER, so repointing them picks the server.
 */
package com.garvobex.onesdk.offline.accountsdk.constant;

public class Contants {
    private static final String URL_TEST_SEREV = "http://203.0.113.24:3196";

    private static final String URL_COPYRIGHTCODE = "https://online-account.example:442";
    private static final String URL_DEV_SERVER = "https://test-account.example";
    private static final String URL_RELEASED = "https://release-account.example";
    private static final String URL_SEREV = URL_DEV_SERVER;
    private static final String URL_LOCAL_YDACCOUNT_SEREV = URL_DEV_SERVER;

}
