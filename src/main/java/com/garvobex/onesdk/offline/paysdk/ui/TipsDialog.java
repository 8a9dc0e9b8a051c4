/*
 * Shows a message dialog with confirm and cancel buttons, whose texts and visibility the caller
 * sets, and forwards button taps to two optional listeners. The constructor requests no title,
 * inflates the layout and wires both buttons to onClick. A tap only calls the matching listener,
 * so the dialog stays open unless that listener dismisses it.
 */
package com.garvobex.onesdk.offline.paysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvobex.onesdk.common.utils.ResourceUtil;

public class TipsDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private OnConfirmListener onConfirmListener;
    private OnCancelListener onCancelListener;
    private View contentView;
    private TextView tvContent;
    private TextView tvConfirm;
    private TextView tvCancel;

    public TipsDialog(Context context, String content, String confirmText, String cancelText) {
        super(context);
        this.context = context;
        // Requested before initView calls setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView(content, confirmText, cancelText);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initView(String content, String confirmText, String cancelText) {
        contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "jalsania_tips_dialog_layout"), null);
        this.setContentView(contentView);
        // Looked up after setContentView, because the dialog's findViewById searches only its
        // content view.
        tvContent = findViewById(ResourceUtil.getId(context, "tvContent"));
        tvConfirm = findViewById(ResourceUtil.getId(context, "tvConfirm"));
        tvCancel = findViewById(ResourceUtil.getId(context, "tvCancel"));
        tvContent.setText(content);
        tvConfirm.setText(confirmText);
        tvCancel.setText(cancelText);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Hidden buttons use GONE, so they take up no space in the layout.
     */
    public void setBtnVisible(boolean isConfirmShow, boolean isCancelShow) {
        if (isConfirmShow) {
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setVisibility(View.GONE);
        }
        if (isCancelShow) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a button whose listener is unset.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == tvConfirm.getId() && onConfirmListener != null) {
            onConfirmListener.onConfirm();
        } else if (v.getId() == tvCancel.getId() && onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Takes this class's own OnCancelListener, which makes it an overload separate from
     * Dialog.setOnCancelListener. A back-press or outside-touch cancel does not call this
     * listener; only the cancel button does.
     */
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Works like ChooseDialog's version: the width and height are fractions of the default
     * display, truncated to whole pixels. The constructor never calls it.
     */
    public void setDialogSize(float w, float h)
    {

        //获取Dialog的window窗体
        Window window = getWindow();
        //获取屏幕大小
        WindowManager manager = window.getWindowManager();
        Display d = manager.getDefaultDisplay();

        //获取目标窗体的参数
        WindowManager.LayoutParams p = getWindow().getAttributes();
        //设置
        p.width = (int) (d.getWidth()*w);    //设置宽度
        p.height = (int)(d.getHeight()*h);
        getWindow().setAttributes(p);     //设置生效
    }

}
