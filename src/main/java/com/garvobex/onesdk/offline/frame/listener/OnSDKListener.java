/*
 * Callbacks through which SDK operations report back, each delivering an int result code.
 */
package com.garvobex.onesdk.offline.frame.listener;

import com.garvobex.onesdk.offline.frame.eneity.PayHistoryList;
import com.garvobex.onesdk.offline.frame.eneity.onesdk.LoginReusltInfo;

import java.util.ArrayList;

public interface OnSDKListener {
    void onInit(int code);
    /**
     * Login and payment history also carry a payload alongside the code.
     */
    void onLogin(LoginReusltInfo loginReusltInfo,int code);
    void onPay(int code);
    void onPayHistory(ArrayList<PayHistoryList> payHistoryLists,int code);
    void onExit(int code);
    void onLogout(int code);
}
