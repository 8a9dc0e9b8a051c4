/*
 * Callback contract through which the channel SDK reports results to the frame: one success and
 * one failure method each for init, login, logout, exit and pay.
 */
package com.garvobex.onesdk.offline.frame.listener;

import com.garvobex.onesdk.offline.frame.eneity.Args;
import com.garvobex.onesdk.offline.frame.eneity.SdkLoginCallBack;

/**
 * What the channel (target) SDK reports back to the frame; failures carry a message and a code.
 */
public interface OnTargetsdkListener {
    void onInitSuccess();
    void onInitFail(String msg, int statusCode);
    /**
     * On login success the channel's login data arrives together with extra Args.
     */
    void onLoginSuccess(SdkLoginCallBack loginCallBack, Args args);
    void onLoginFail(String msg, int statusCode);
    void onLogoutSuccess();
    void onLogoutFail(String msg, int statusCode);
    void onExitSuccess();
    void onExitFail(String msg, int statusCode);
    /**
     * On payment success the platform's order id arrives as a string.
     */
    void onPaySuccess(String platformOrder);
    void onPayFail(String msg, int statusCode);
}
