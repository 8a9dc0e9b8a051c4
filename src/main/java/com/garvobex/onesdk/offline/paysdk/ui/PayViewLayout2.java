/*
 * Builds the payment screen: a list of pay channels plus the amount, the chosen channel's
 * description, channel-specific input panels and a confirm button. The constructor inflates the
 * layout, finds its views by name and then selects the first channel. Each channel choice runs
 * channelSelect, which switches the visible input panel, relabels the button, shows the amount and
 * rebinds the confirm click to that channel. On confirm, the card number, the password, the card
 * value and the carrier picked through two lazily built ChooseDialogs are passed to
 * OnConfirmListener.
 */
package com.garvobex.onesdk.offline.paysdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvobex.onesdk.common.utils.ResourceUtil;
import com.garvobex.onesdk.offline.paysdk.activity.PayActivity;
import com.garvobex.onesdk.offline.paysdk.eneity.GameChargeData;
import com.garvobex.onesdk.offline.paysdk.eneity.PayChannelInfo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 经典项目的充值界面选择布局
 *
 */
@SuppressLint("WrongConstant")
public class PayViewLayout2 {

    /**
     * These values are matched against PayChannelInfo.paymentId in channelSelect. A paymentId
     * outside 0 to 4 matches no case, so the panels and button text from the previous choice stay
     * as they were.
     */
    public static final int BANK_CHANNEL = 0; // 银行卡
    public static final int ALI_PAY_CHANNEL = 1; // 支付宝
    public static final int SHENG_PAY_CHANNEL = 2; // 盛付通
    public static final int WECHAT_PAY_CHANNEL = 3; // 微信
    public static final int RECHARGE_CARD_CHANNEL = 4; // 充值卡

    private Context context;
    private View payView;
    private ArrayList<PayChannelInfo> payChannels;
    private ListView lvChannel;
    private TextView tvMoney;
    private TextView tvChargeDesc; // 充值说明
    private GameChargeData gameChargeData;
    private LinearLayout llBankCharge;
    private LinearLayout llCardCharge;
    private EditText edtBankNum;
    private EditText edtCardNum;
    private EditText edtCardPass;
    private RelativeLayout rlCardMoney;
    private RelativeLayout rlCardType;
    private TextView tvCardMoney;
    private TextView tvCardType;
    private TextView tvConfirm;
    private ImageView ivBack;

    private ChannelAdapter adapter;
    /**
     * Built on the first tap and then reused, so its highlighted pick survives channel switches
     * and reopening.
     */
    private ChooseDialog moneyDialog;
    private ChooseDialog typeDialog;
    private OnConfirmListener onConfirmListener;

    public View getPayView() {
        return payView;
    }

    /**
     * Views are found by resource name through ResourceUtil, so the inflated layout must contain
     * every named id. initPayChannels runs last because it uses these fields.
     */
    public PayViewLayout2(Context context, ArrayList<PayChannelInfo> payChannels, GameChargeData gameChargeData) {
        this.context = context;
        this.payChannels = payChannels;
        this.gameChargeData = gameChargeData;
        payView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "jalsania_pay_layout"), null);
        lvChannel = payView.findViewById(ResourceUtil.getId(context, "lvChannel"));
        tvMoney = payView.findViewById(ResourceUtil.getId(context, "tvMoney"));
        tvChargeDesc = payView.findViewById(ResourceUtil.getId(context, "tvDesc"));
        llBankCharge = payView.findViewById(ResourceUtil.getId(context, "llBankCharge"));
        llCardCharge = payView.findViewById(ResourceUtil.getId(context, "llCardCharge"));
        edtBankNum = payView.findViewById(ResourceUtil.getId(context, "edtBankNum"));
        edtCardNum = payView.findViewById(ResourceUtil.getId(context, "edtCardNum"));
        edtCardPass = payView.findViewById(ResourceUtil.getId(context, "edtCardPass"));
        rlCardMoney = payView.findViewById(ResourceUtil.getId(context, "rlCardMoney"));
        rlCardType = payView.findViewById(ResourceUtil.getId(context, "rlCardType"));
        tvCardMoney = payView.findViewById(ResourceUtil.getId(context, "tvCardMoney"));
        tvConfirm = payView.findViewById(ResourceUtil.getId(context, "tvConfirm"));
        tvCardType = payView.findViewById(ResourceUtil.getId(context, "tvCardType"));
        ivBack = payView.findViewById(ResourceUtil.getId(context, "ivBack"));
        initPayChannels();
    }

    /**
     * 初始化支付方式
     */
    private void initPayChannels() {
        ivBack.setOnClickListener(onClickListener);
        // 初始化支付渠道
        adapter = new ChannelAdapter(context, payChannels);
        lvChannel.setAdapter(adapter);
        lvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked first; channelSelect then refreshes the panels and rebinds the
                // confirm button for the tapped channel.
                adapter.setSelected(position);
                channelSelect(adapter.getItem(position));
            }
        });
        // The default selection needs payChannels to hold at least one entry, because getItem(0)
        // reads the list directly.
        adapter.setSelected(0); // 默认第一个选中
        channelSelect(adapter.getItem(0));
    }

    /**
     * 支付渠道选中
     *
     * @param payChannelInfo
     */
    private void channelSelect(final PayChannelInfo payChannelInfo) {
        switch (payChannelInfo.paymentId) {
            case RECHARGE_CARD_CHANNEL: // 充值卡支付
                tvConfirm.setText("立即支付");
                llCardCharge.setVisibility(View.VISIBLE);
                llBankCharge.setVisibility(View.GONE);
                // The row listeners are replaced each time the recharge card channel is chosen.
                rlCardMoney.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "元" suffix is for display only. The confirm handler reads the raw
                        // value from getMoneyItems at the chosen index, so the labels and the raw
                        // array share positions.
                        if (moneyDialog == null) {
                            String[] items = new String[payChannelInfo.getMoneyItems().length];
                            for (int i = 0; i < payChannelInfo.getMoneyItems().length; i++) {
                                items[i] = payChannelInfo.getMoneyItems()[i] + "元";
                            }
                            moneyDialog = new ChooseDialog(context, items, "选择充值卡面值");
                        }
                        // Set again on every tap, so the row text always follows the latest pick.
                        moneyDialog.setOnItemSelectedListener(new ChooseDialog.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(String itemName) {
                                tvCardMoney.setText(itemName);
                            }
                        });
                        moneyDialog.show();
                    }
                });
                rlCardType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (typeDialog == null) {
                            // This order fixes the carrier number sent on confirm: the first entry
                            // gives 1, the second 2 and the third 3.
                            String[] items = new String[]{"移动", "联通", "电信"};
                            typeDialog = new ChooseDialog(context, items, "选择运营商");
                        }
                        typeDialog.setOnItemSelectedListener(new ChooseDialog.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(String itemName) {
                                tvCardType.setText(itemName);
                            }
                        });
                        typeDialog.show();
                    }
                });
                break;
            case BANK_CHANNEL: // 银行卡支付
                tvConfirm.setText("下一步");
                llCardCharge.setVisibility(View.GONE);
                llBankCharge.setVisibility(View.VISIBLE);
                break;
            case ALI_PAY_CHANNEL: // 支付宝支付
                tvConfirm.setText("去支付宝支付");
                llCardCharge.setVisibility(View.GONE);
                llBankCharge.setVisibility(View.GONE);
                break;
            case SHENG_PAY_CHANNEL: // 盛付通支付
                tvConfirm.setText("去盛付通支付");
                llCardCharge.setVisibility(View.GONE);
                llBankCharge.setVisibility(View.GONE);
                break;
            case WECHAT_PAY_CHANNEL: // 微信支付
                tvConfirm.setText("去微信支付");
                llCardCharge.setVisibility(View.GONE);
                llBankCharge.setVisibility(View.GONE);
                break;
        }

        // money must be a decimal string, otherwise the BigDecimal constructor throws. The
        // displayed value is money divided by 100, so "1500" shows "15" and "1550" shows "15.5".
        // Dividing by 100 always terminates, so divide without a rounding mode does not throw
        // here.
        BigDecimal money = new BigDecimal(gameChargeData.money);
        BigDecimal mul = new BigDecimal("100");
        String showMoney = money.divide(mul).toString();
        tvMoney.setText(showMoney);
        // Writes back only the integer part, so a value such as "1500.7" becomes "1500". This runs
        // on every channel selection.
        gameChargeData.money = String.valueOf(money.intValue());
        tvChargeDesc.setText(payChannelInfo.description); // 显示充值说明

        // 确认支付按钮点击
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled and re-enabled inside the same handler, so it is blocked
                // only while onConfirm runs.
                tvConfirm.setClickable(false);
                if (onConfirmListener != null) {
                    String cardMoney = "";
                    // cardMoney stays empty for other channels, or if the dialog was never opened or
                    // nothing was chosen. Otherwise it is the raw money item at the selected index,
                    // without the "元" label.
                    if (moneyDialog != null && payChannelInfo.paymentId == RECHARGE_CARD_CHANNEL) {
                        if (moneyDialog.getSelectedPos() == -1) {
                            cardMoney = "";
                        } else {
                            cardMoney += payChannelInfo.getMoneyItems()[moneyDialog.getSelectedPos()];
                        }
                    }
                    // For the last argument, -1 means the carrier dialog was never opened, 0 means
                    // it was opened but nothing was picked (-1 plus 1), and otherwise it is the
                    // 1-based carrier position. The card number and password are read for every
                    // channel, even when the card panel is hidden.
                    onConfirmListener.onConfirm(payChannelInfo, edtCardNum.getText().toString(), edtCardPass.getText().toString(), cardMoney, typeDialog != null ? typeDialog.getSelectedPos() + 1 : -1);
                }
                tvConfirm.setClickable(true);
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm(PayChannelInfo payChannelInfo, String cardNum, String cardPassword, String cardMoney, int cardCompany);
    }

    /**
     * 支付渠道适配器
     */
    class ChannelAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<PayChannelInfo> payChannels;
        /**
         * Starts at 0 to match the default selection made in initPayChannels.
         */
        private int posSelected = 0;

        public ChannelAdapter(Context context, ArrayList<PayChannelInfo> payChannels) {
            this.context = context;
            this.payChannels = payChannels;
        }

        @Override
        public int getCount() {
            return payChannels == null ? 0 : payChannels.size();
        }

        @Override
        public PayChannelInfo getItem(int position) {
            // Throws for an index outside the list. The only fixed index used is 0, at start-up.
            return payChannels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Lists the channels by paymentName and reuses row views through ViewHolder. The selected
         * row shows its indicator view and green_dark text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Passing parent with false gives the row the list's layout params without adding
                // it, because ListView adds rows itself.
                convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "item_channel_layout"), parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvChannel.setText(payChannels.get(position).paymentName);
            if (posSelected == position) {
                viewHolder.view.setVisibility(View.VISIBLE);
                viewHolder.tvChannel.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "green_dark")));
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so rows stay aligned
                // when the selection moves.
                viewHolder.view.setVisibility(View.INVISIBLE);
                viewHolder.tvChannel.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "text_56")));
            }
            return convertView;
        }

        class ViewHolder {
            private View view;
            private TextView tvChannel;

            public ViewHolder(View convertView) {
                view = convertView.findViewById(ResourceUtil.getId(context, "view"));
                tvChannel = convertView.findViewById(ResourceUtil.getId(context, "tvChannel"));
            }
        }

        public void setSelected(int pos) {
            this.posSelected = pos;
            notifyDataSetChanged();
        }
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * initPayChannels attaches it to ivBack.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast requires the context passed to the constructor to be a PayActivity.
            if (v.getId() == ResourceUtil.getId(context, "ivBack")) {
                ((PayActivity) context).onBackPressed();
            }
        }
    };
}
