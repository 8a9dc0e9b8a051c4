/*
 * Merges the account, lifecycle, role, pay and data contracts and two further sub-interfaces into
 * one type, then adds exit, restart, permission, UI, web page and promotion calls.
 */
package com.garvobex.onesdk.offline.frame.sdkInterface;

import android.app.Activity;

import com.garvobex.onesdk.offline.frame.eneity.onesdk.GameRoleInfo;
import com.garvobex.onesdk.offline.frame.listener.PromotionWebListener;
import com.garvobex.onesdk.offline.frame.permission.AbsPermissionChecker;

/**
 * Everything the game may call on a channel once it is initialised.
 */
public interface ISDKOpenInterface extends IAccount, IActivityLifecycle, IGameRole, IJapanVseInterface,
        ISDKPay, ISdkData, IUbeeJoyInterface {
     void sdkExit();
     void setRestartFlag(boolean isRestart);
     void beforeGameStop(GameRoleInfo gameRoleInfo);
     boolean isShowUserCenterButton();
     void checkCallPermission(AbsPermissionChecker checkBack);
     void showUI(int go2Code);
     /**
      * Has the same signature as IGetDataImpl.getDevJson, so a class implementing both interfaces
      * needs only one method.
      */
     String getDevJson();
     void showWebBrowser(Activity activity, String url, boolean isUseBrowser);
     void showPromotionWeb(PromotionWebListener listener);
}
