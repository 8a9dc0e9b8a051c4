/*
 * Mutable payment request that the game fills through setters and that is read back to build the
 * order. Only some fields have getters: args, gameGold, moreCharge, payType and coinsAmount can
 * only be written here and show up only in toString.
 */
package com.garvobex.onesdk.offline.frame.eneity.onesdk;

import com.garvobex.onesdk.offline.frame.eneity.Args;

/**
 * The game's payment request. money is in yuan (6.0 for six yuan); the frame turns it into cents.
 */
public class SDKPaymentInfo {
    /**
     * May be left null; toString then prints "args=null".
     */
    private Args args;
    private String callBackStr;
    private String gameGold;
    private int moreCharge;
    private int payType;
    private String productName;
    private int coinsAmount;
    /**
     * 0 until set; nothing here checks its range.
     */
    private int rate;
    private String roleId;
    private String goodsId;
    private String exStr;
    private String outOrderNo;
    /**
     * A double, so amounts are not exact in binary: 0.29 * 100 evaluates to 28.999999999999996.
     * Casting that to int gives 28 cents, while Math.round gives 29.
     */
    private double money;

    public void setArgs(Args args) {
        this.args = args;
    }

    public String getCallBackStr() {
        return callBackStr;
    }

    public void setCallBackStr(String callBackStr) {
        this.callBackStr = callBackStr;
    }

    public void setGameGold(String gameGold) {
        this.gameGold = gameGold;
    }

    public void setMoreCharge(int moreCharge) {
        this.moreCharge = moreCharge;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCoinsAmount(int coinsAmount) {
        this.coinsAmount = coinsAmount;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getExStr() {
        return exStr;
    }

    public void setExStr(String exStr) {
        this.exStr = exStr;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    @Override
    public String toString() {
        // Includes callBackStr, exStr and outOrderNo as they are, so a log of it shows them in
        // full.
        return "SDKPaymentInfo [money=" + money + ", productName=" + productName
                + ", goodsId=" + goodsId + ", roleId=" + roleId
                + ", callBackStr=" + callBackStr + ", gameGold=" + gameGold
                + ", coinsAmount=" + coinsAmount + ", rate=" + rate
                + ", moreCharge=" + moreCharge + ", payType=" + payType
                + ", exStr=" + exStr + ", outOrderNo=" + outOrderNo
                + ", args=" + args + "]";
    }
}
