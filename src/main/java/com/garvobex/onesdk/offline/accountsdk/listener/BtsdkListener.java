/*
 * Callbacks reporting result codes for init, login, logout, pay and exit; login also carries the
 * user record.
 */
package com.garvobex.onesdk.offline.accountsdk.listener;

import com.garvobex.onesdk.offline.manager.BtUserInfo;

public interface BtsdkListener {

    void onInit(int code);

    void onLogin(BtUserInfo userInfo, int code);

    void onLogout(int code);

    void onPay(int code);

    void onExit(int code);

}
