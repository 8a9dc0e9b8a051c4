/*
 * Shows a full-screen image from the app's assets over an activity's content and removes it again,
 * either after a delay or when hideTransitionDialog is called. The overlay layout and the activity
 * it was added to are static, so only one overlay exists at a time. hideTransitionDialog always
 * removes it from the activity recorded by the last show, and all view work runs through
 * runOnUiThread.
 */
package com.garvobex.onesdk.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("StaticFieldLeak")
public class SplashUtil {


    /**
     * Non-null only while an overlay exists; hideTransitionDialog sets it to null, so the next
     * show builds a fresh layout.
     */
    private static LinearLayout mTransitionLayout = null;
    private static Activity mCurrentActivity = null;

    public static final int SPLASH_PER_TIME = 2500;

    /**
     * Passes -1, so no timed hide is scheduled and the overlay stays until hideTransitionDialog is
     * called.
     */
    public static void showTransitionDialog(Activity activity) {
        showTransitionDialog(activity,-1);
    }

    public static void showTransitionDialog(final Activity activity, final int delayMilliSecond) {
        try {
            // A null activity removes any current overlay instead of showing one.
            if(activity == null ) {
                hideTransitionDialog();
            }else{
                // When called on the UI thread, runOnUiThread runs the body at once, so its
                // exceptions reach the catch below; from another thread the body runs later and
                // the catch does not cover it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("BtOneSDK", "showTransitionDialog for " + delayMilliSecond + "ms");
                        mCurrentActivity = activity;
                        if(mTransitionLayout==null) {
                            mTransitionLayout = new LinearLayout(activity);
                        }
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        ImageView transitionImageView = new ImageView(activity);
                        transitionImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mTransitionLayout.addView(transitionImageView, lp);
                        BitmapDrawable bd =(BitmapDrawable)transitionImageView.getDrawable();
                        if(bd!=null && !bd.getBitmap().isRecycled()){
                            bd.getBitmap().recycle();
                        }

                        // If the asset cannot be opened or decoded, bitmap stays null and the
                        // overlay is removed rather than shown blank.
                        Bitmap bitmap = null;
                        try {
                            InputStream is = activity.getAssets().open("garvobex/transition.jpg");
                            bitmap = BitmapFactory.decodeStream(is);
                            is.close();
                        } catch (IOException e) {
                            Log.d("BtOneSDK", "获取assets目录下的过渡底图文件抛异常，" + e.getMessage());
                            e.printStackTrace();
                        }

                        if (bitmap != null) {
                            transitionImageView.setImageBitmap(bitmap);
                            // A layout still shown by an earlier call is moved, not added twice.
                            if (mTransitionLayout.getParent() != null) {
                                ((ViewGroup) mTransitionLayout.getParent()).removeView(mTransitionLayout);
                            }
                            ((ViewGroup)activity.getWindow().getDecorView()).addView(mTransitionLayout);

                            if(delayMilliSecond>0) {
                                // new Handler() takes the looper of the current thread, which here
                                // is the UI thread, so the hide runs there; only positive delays
                                // schedule it.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideTransitionDialog();
                                    }
                                }, delayMilliSecond);
                            }
                        } else {
                            hideTransitionDialog();
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.d("BtOneSDK", "showTransitionDialog exception, " + e.getMessage());
            hideTransitionDialog();
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if no overlay was ever shown. Otherwise it removes the layout from the last
     * activity's decor view on that activity's UI thread.
     */
    public static void hideTransitionDialog() {
        if(mCurrentActivity!=null){
            mCurrentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTransitionLayout != null) {
                        ((ViewGroup)mCurrentActivity.getWindow().getDecorView()).removeView(mTransitionLayout);
                        mTransitionLayout = null;
                    }
                }
            });
        }
    }

}
