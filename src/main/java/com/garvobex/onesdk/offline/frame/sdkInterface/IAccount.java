/*
 * Account operations: login, logout, current user id lookup and two UI pages.
 */
package com.garvobex.onesdk.offline.frame.sdkInterface;

public interface IAccount {
     void    sdkLogin();
     void    sdkLogout();
     String  getCurrentUserId();
     void    showUserCenter();
     void    showBBSpage();
}
