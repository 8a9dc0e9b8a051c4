/*
 * Shows a titled, cancellable dialog that lays its string choices out in a four-column grid and
 * reports which one was tapped. The constructor builds the whole view tree in code, with the grid
 * backed by ChooseAdapter, and then sizes the window as a share of the screen. A tap passes the
 * item text to the registered listener, marks that position in the adapter and dismisses the
 * dialog. The marked position stays in the adapter, so a reused dialog highlights the last pick,
 * and getSelectedPos can still be read after the dialog closes.
 */
package com.garvobex.onesdk.offline.paysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvobex.onesdk.common.utils.DimensionUtil;
import com.garvobex.onesdk.common.utils.ResourceUtil;

/**
 * 经典项目的选择弹框
 *
 */
public class ChooseDialog extends Dialog {

    /**
     * Choices shown in the grid. This must be set before getChooseGridView runs, because that
     * method hands it to the adapter.
     */
    private String[] items;
    private OnItemSelectedListener onItemSelectedListener;
    private ChooseAdapter adapter;

    public ChooseDialog(Context context, String[] items, String title) {
        super(context);
        this.items = items;
        LinearLayout ll = new LinearLayout(context);
        ll.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp);
        TextView tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        tvTitle.setTextColor(Color.parseColor("#323232"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setText(title);
        tvTitle.setPadding(DimensionUtil.dip2px(getContext(), 10), DimensionUtil.dip2px(getContext(), 10), DimensionUtil.dip2px(getContext(), 10), DimensionUtil.dip2px(getContext(), 10));
        ll.addView(tvTitle);
        ll.addView(getChooseGridView());
        ll.setPadding(DimensionUtil.dip2px(getContext(), 10), 0, DimensionUtil.dip2px(getContext(), 10), 0);
        // The no-title feature must be requested before setContentView; the platform throws if it
        // is requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ll);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The default size is 70% of the display width and 50% of its height. Callers can resize
        // by calling setDialogSize again.
        setDialogSize(0.7f, 0.5f);
    }

    /**
     * Sets the window's width and height as fractions of the default display's size, truncated to
     * whole pixels. For example, a 1080 by 1920 display with w 0.7 and h 0.5 gives 756 by 960.
     */
    public void setDialogSize(float w, float h) {

        //获取Dialog的window窗体
        Window window = getWindow();
        //获取屏幕大小
        WindowManager manager = window.getWindowManager();
        Display d = manager.getDefaultDisplay();

        //获取目标窗体的参数
        WindowManager.LayoutParams p = getWindow().getAttributes();
        //设置
        p.width = (int) (d.getWidth() * w);    //设置宽度
        p.height = (int) (d.getHeight() * h);
        getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Builds the grid and creates the adapter field, which getSelectedPos and setSelected depend
     * on afterwards.
     */
    private GridView getChooseGridView() {
        GridView gvItem = new GridView(getContext());
        // A transparent selector leaves all highlighting to the item backgrounds chosen in
        // ChooseAdapter.getView.
        gvItem.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvItem.setNumColumns(4);
        gvItem.setHorizontalSpacing(DimensionUtil.dip2px(getContext(), 4));
        gvItem.setVerticalSpacing(DimensionUtil.dip2px(getContext(), 4));
        adapter = new ChooseAdapter(getContext(), items);
        gvItem.setAdapter(adapter);
        gvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before the selection mark moves and before dismissal, and it
                // receives the item text rather than its position.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(adapter.getItem(position));
                }
                adapter.setSelected(position);
                dismiss();
            }
        });
        return gvItem;
    }

    /**
     * Returns -1 until an item has been tapped or setSelected has been called.
     */
    public int getSelectedPos() {
        return adapter.getSelectedPos();
    }

    /**
     * Marks pos as highlighted without calling the item listener and without closing the dialog.
     */
    public void setSelected(int pos) {
        adapter.setSelected(pos);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String itemName);
    }

    /**
     * Turns each string into a padded TextView and colours the cell at posSelected differently
     * from the rest.
     */
    class ChooseAdapter extends BaseAdapter {

        private Context context;
        private String[] datas;
        /**
         * -1 means nothing is chosen. It matches no position, so every cell draws as unselected.
         */
        private int posSelected = -1;

        public ChooseAdapter(Context context, String[] datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null array yields an empty grid instead of an exception.
            return datas == null ? 0 : datas.length;
        }

        @Override
        public String getItem(int position) {
            return datas[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call, so convertView is never reused.
            TextView tvItem = new TextView(context);
            tvItem.setGravity(Gravity.CENTER);
            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvItem.setText(datas[position]);
            tvItem.setPadding(DimensionUtil.dip2px(context, 12), DimensionUtil.dip2px(context, 12), DimensionUtil.dip2px(context, 12), DimensionUtil.dip2px(context, 12));
            // The chosen cell gets white text on the green_dark colour; every other cell gets grey
            // text over the money_item_selector drawable.
            if (position == posSelected) {
                tvItem.setTextColor(Color.parseColor("#ffffff"));
                tvItem.setBackgroundColor(context.getResources().getColor(ResourceUtil.getColorId(context, "green_dark")));
            } else {
                tvItem.setTextColor(Color.parseColor("#565656"));
                tvItem.setBackgroundResource(ResourceUtil.getDrawableId(context, "money_item_selector"));
            }
            return tvItem;
        }

        public void setSelected(int pos) {
            this.posSelected = pos;
            // Redraws the grid so the highlight moves at once, even while the dialog is showing.
            notifyDataSetChanged();
        }

        public int getSelectedPos() {
            return posSelected;
        }
    }
}
