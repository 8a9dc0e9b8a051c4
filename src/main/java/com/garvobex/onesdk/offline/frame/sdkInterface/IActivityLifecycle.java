/*
 * Hooks that mirror an Android Activity's lifecycle and callbacks, most taking the Activity so one
 * implementation can serve whichever activity forwards to it.
 */
package com.garvobex.onesdk.offline.frame.sdkInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public interface IActivityLifecycle {
     void setcurrentmCtx(Activity ctx);
     void onStart(Activity context);
     void onResume(Activity context);
     void onNewIntent(Activity context, Intent intent);
     void onPause(Activity context);
     void onStop(Activity context);
     void onDestroy(Activity context);
     void onBackPressed(Activity context);
     void onRestart(Activity context);
     void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);
     void onRequestPermissionsResult(Activity context, int requestCode, String[]
             permissions, int[] grantResults);
     /**
      * Unlike most hooks here, this one receives no Activity.
      */
     void onConfigurationChanged(Configuration newConfig);
     void onWindowFocusChanged(Activity context,boolean hasFocus);
     /**
      * Returns a Context, so the implementation can wrap or replace the base context being
      * attached.
      */
     Context attachBaseContext(Context context);
     void sdkDestroy();
}
