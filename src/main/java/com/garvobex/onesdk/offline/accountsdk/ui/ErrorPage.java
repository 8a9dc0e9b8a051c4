/*
 * Full-screen layout holding one large, centered text message asking the user to tap to refresh; a
 * tap runs the click listener given to the two-argument constructor.
 */
package com.garvobex.onesdk.offline.accountsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ErrorPage extends LinearLayout {

    private View.OnClickListener clickLinstener;

    private Context mCtx;

    public ErrorPage(Context context, OnClickListener clickLinstener) {
        super(context);
        // Must be assigned before init, which hands it to the text view; the other constructors
        // leave it null, so taps do nothing.
        this.clickLinstener = clickLinstener;
        init(context);
    }

    public ErrorPage(Context context) {
        super(context);
        init(context);
    }

    public ErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        TextView failmsg = new TextView(context);
        failmsg.setText("网络出错 登录出问题啦，点击刷新");
        failmsg.setTextSize(22);
        failmsg.setTextColor(0xff00ffff);
        failmsg.setOnClickListener(clickLinstener);
        // The text fills the whole layout, so a tap anywhere on the page reaches the listener.
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        failmsg.setGravity(Gravity.CENTER);
        failmsg.setLayoutParams(lp);

        addView(failmsg, lp);

    }
}
