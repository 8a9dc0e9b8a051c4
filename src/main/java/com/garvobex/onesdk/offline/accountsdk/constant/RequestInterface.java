/*
 * Paths appended to an account server base address; usercenter is the login path plus a page
 * fragment, so it follows login.
 */
package com.garvobex.onesdk.offline.accountsdk.constant;

public class RequestInterface {
    public static final String init = "/operate/activity";
    public static final String login = "/index/index";
    public static final String usercenter = login + "#/page-info";
    public static final String bbsurl = "/forum/loginForum/redirect";

}
