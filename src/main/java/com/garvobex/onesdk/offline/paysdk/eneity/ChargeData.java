/*
 * Holds the order data sent to the server. The constructor merges the game's GameChargeData with
 * the payment channel and account values the SDK supplies. GetDataImpl.getOrderAndSign then embeds
 * the result as chargeData in OrderAndSignReqData before turning it into JSON with Gson. toString
 * gives a one-line dump for logs.
 */
package com.garvobex.onesdk.offline.paysdk.eneity;

/**
 * 下单支付接口数据实体.
 */
public class ChargeData {
    private static String CLASS_NAME = ChargeData.class.getSimpleName();

    /**
     * 游戏分配给商户的用户ID.
     */
    public String roleId;

    /**
     * 游戏分配给商户的用户的名字.
     */
    public String roleName;

    /**
     * 游戏为用户分配设置的服务器ID.
     */
    public String serverId;

    /**
     * 游戏为用户分配设置的服务器名称.
     */
    public String serverName;

    /**
     * 要充值的游戏币金额，目前传入的价格单位是"分", 例如要充值游戏币一元,则传入的值为100.
     */
    public String money;

    /**
     * 支付的渠道ID.
     */
    public String paymentId;

    /**
     * 要充值的游戏币名字.
     */
    public String productName;

    /**
     * cp透传参数.
     */
    public String callBackInfo;

    /**
     * 支付结果通知地址.
     */
    public String notifyUrl;

    /**
     * 自定义参数.
     */
    public String duoduoAccount;

    /**
     * 自定义参数.
     */
    public String duoduoPwd;

    /**
     * 自定义扩展参数.
     */
    public String appExt1;

    /**
     * 自定义扩展参数.
     */
    public String appExt2;

    /**
     * 游戏支付订单号
     */
    public String partnerOrderId;

    /**
     * gameChargeData must be non-null or the first line throws NullPointerException. Most fields
     * are copied straight across, but notify_url becomes notifyUrl, and paymentId, duoduoAccount
     * and duoduoPwd come from the arguments. appExt1 and appExt2 are not set here and stay null
     * until assigned.
     */
    public ChargeData(GameChargeData gameChargeData, String paymentId, String duoduoAccount, String duoduoPwd) {
        this.roleId = gameChargeData.roleId;
        this.roleName = gameChargeData.roleName;
        this.serverId = gameChargeData.serverId;
        this.serverName = gameChargeData.serverName;
        this.money = gameChargeData.money;
        this.paymentId = paymentId;
        this.productName = gameChargeData.productName;
        this.callBackInfo = gameChargeData.callBackInfo;
        this.notifyUrl = gameChargeData.notify_url;
        this.duoduoAccount = duoduoAccount;
        this.duoduoPwd = duoduoPwd;
        this.partnerOrderId = gameChargeData.partnerOrderId;
    }

    @Override
    public String toString() {
        // Prints every field except serverName, each value in single quotes, so a null field shows
        // as 'null'.
        return "ChargeData{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", money='" + money + '\'' +
                ", paymentId='" + paymentId + '\'' +
                ", productName='" + productName + '\'' +
                ", callBackInfo='" + callBackInfo + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", duoduoAccount='" + duoduoAccount + '\'' +
                ", duoduoPwd='" + duoduoPwd + '\'' +
                ", appExt1='" + appExt1 + '\'' +
                ", appExt2='" + appExt2 + '\'' +
                ", partnerOrderId='" + partnerOrderId + '\'' +
                '}';
    }
}
