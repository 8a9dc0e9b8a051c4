/*
 * Modal loading dialog that shows a spinner beside an optional message on a translucent panel. The
 * constructor builds the whole view once, and showDialog only swaps the text before showing. Back
 * presses and outside touches are ignored, so the dialog closes only when code calls dismiss or
 * cancel.
 */
package com.garvobex.onesdk.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvobex.onesdk.common.utils.BitmapCacheUtil;
import com.garvobex.onesdk.common.utils.DimensionUtil;

public class SDKDialog extends Dialog {

	private Context mContext;
    private TextView message_tv;
	
	public SDKDialog(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		// Window features must be requested before setContentView, so init calls this first;
		// Android throws if content is already set.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 设置其标题栏不可见
		// Fully transparent, so only the padded content background shows.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		final int padding = DimensionUtil.dip2px(mContext, 30);
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(padding, padding, padding, padding);
		// Both state colours are the same semi-transparent dark grey, so the panel looks alike in
		// every state.
		content.setBackgroundDrawable(BitmapCacheUtil.getInstance().getStateListDrawableColor(0x77333333, 0x77333333, 0x07, 0x00));
		
		message_tv = new TextView(getContext());
		message_tv.setTextSize(18);
		message_tv.setTextColor(0xFFFFFFFF);
		ProgressBar pb = new ProgressBar(getContext());
		LinearLayout.LayoutParams pbLp = new LinearLayout.LayoutParams(DimensionUtil.dip2px(getContext(), 25), DimensionUtil.dip2px(getContext(), 25));
		content.addView(pb, pbLp);
		// The text keeps a 10dp gap from the 25dp spinner.
		LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvLp.leftMargin = DimensionUtil.dip2px(getContext(), 10);
		content.addView(message_tv, tvLp);
		
		this.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.setCanceledOnTouchOutside(false);
	}
	
	public void showDialog(String message) {
		// A null or empty message hides the text and leaves only the spinner; because the same
		// TextView is reused, each call resets its visibility.
		if(TextUtils.isEmpty(message)) {
			message_tv.setVisibility(View.GONE);
		} else {
			message_tv.setText(message);
			message_tv.setVisibility(View.VISIBLE);
		}
		super.show();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void cancel() {
		super.cancel();
		// Clearing the context does no harm because only init, run from the constructor, reads it.
		mContext = null;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back returns false and falls to the default path, which ends in the empty onBackPressed;
    	// every other key returns true and is consumed here.
    	switch (keyCode) {
    	case KeyEvent.KEYCODE_BACK:
    		return false;
    	default:
    		break;
    	}
        return true;
    }
	
	@Override
	public void onBackPressed() {
		// 不允许手机后退按钮关闭对话框
	}
}
