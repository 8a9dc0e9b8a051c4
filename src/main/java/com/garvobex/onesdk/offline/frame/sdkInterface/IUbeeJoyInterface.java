/*
 * rateUs taking an Activity, plus two argument-less new-role milestone notifications.
 */
package com.garvobex.onesdk.offline.frame.sdkInterface;

import android.app.Activity;

public interface IUbeeJoyInterface {
    void rateUs(Activity activity);
    void onObtainNewRolePack();
    void onFinishNewRoleTutorial();
}
