/*
 * Runs a full-screen dialog that decodes images from the app's assets and swaps them in at a fixed
 * interval. show resets to the first image and starts a chain in which a single Runnable reposts
 * itself through a main-looper Handler until the last image is up. dismiss cancels that chain and
 * recycles the bitmap on screen. showPic recycles each previous bitmap as it replaces it, so only
 * the bitmap on screen stays held.
 */
package com.garvobex.onesdk.offline.frame.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvobex.onesdk.common.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen splash: shows the asset images one after another, msPerPic each, and keeps the last
 * one until dismissed. The caller decides when to dismiss.
 */
public class SplashDialog extends Dialog {

    private final List<String> mAssetPics;
    private final int mMsPerPic;
    /**
     * Bound to the main looper, so every posted step runs on the UI thread that owns the
     * ImageView.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView mImageView;
    private Bitmap mCurrentBitmap;
    /**
     * Index of the image last asked for; it advances even when that image fails to decode.
     */
    private int mIndex;

    /**
     * Example with three images and msPerPic 1000: show displays index 0 and posts this. At 1 s it
     * shows 1 and reposts. At 2 s it shows 2, and because 2 is the last index it stops, leaving
     * that image up.
     */
    private final Runnable mNextPicRunnable = new Runnable() {
        @Override
        public void run() {
            mIndex++;
            if (mIndex < mAssetPics.size()) {
                showPic(mIndex);
                if (mIndex < mAssetPics.size() - 1) {
                    mHandler.postDelayed(this, mMsPerPic);
                }
            }
        }
    };

    public SplashDialog(Context context, List<String> assetPics, int msPerPic) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // A private copy, so later changes to the caller's list don't alter the sequence; a null
        // list becomes empty and shows nothing.
        mAssetPics = assetPics == null ? new ArrayList<String>() : new ArrayList<String>(assetPics);
        mMsPerPic = msPerPic;
        init();
    }

    private void init() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(mImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The splash ends on its own schedule, not on back or a touch.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Cancels a chain left from an earlier show, so two chains never advance mIndex together.
        mHandler.removeCallbacks(mNextPicRunnable);
        mIndex = 0;
        if (mAssetPics.size() > 0) {
            showPic(0);
        }
        super.show();
        // With one image nothing is posted; that image simply stays until dismiss.
        if (mAssetPics.size() > 1) {
            mHandler.postDelayed(mNextPicRunnable, mMsPerPic);
        }
    }

    @Override
    public void dismiss() {
        // Removing the pending step first keeps it from decoding a new bitmap after this one is
        // recycled.
        mHandler.removeCallbacks(mNextPicRunnable);
        super.dismiss();
        // The view lets go of the bitmap before it is recycled, so it never draws a recycled
        // bitmap.
        mImageView.setImageDrawable(null);
        if (mCurrentBitmap != null && !mCurrentBitmap.isRecycled()) {
            mCurrentBitmap.recycle();
        }
        mCurrentBitmap = null;
    }

    /**
     * An image that cannot be read is logged and skipped; the previous one stays on screen.
     */
    private void showPic(int index) {
        String path = mAssetPics.get(index);
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = getContext().getAssets().open(path);
            bitmap = BitmapFactory.decodeStream(is);
            if (bitmap == null) {
                LogUtil.e("splash image " + path + " can not be decoded");
            }
        } catch (IOException e) {
            LogUtil.e("splash image " + path + " can not be read, " + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap == null) {
            return;
        }
        LogUtil.d("splash image " + (index + 1) + "/" + mAssetPics.size() + ": " + path);
        Bitmap old = mCurrentBitmap;
        // The new bitmap goes into the view before the old one is recycled, so the view never
        // holds a recycled bitmap.
        mImageView.setImageBitmap(bitmap);
        mCurrentBitmap = bitmap;
        if (old != null && !old.isRecycled()) {
            old.recycle();
        }
    }
}
