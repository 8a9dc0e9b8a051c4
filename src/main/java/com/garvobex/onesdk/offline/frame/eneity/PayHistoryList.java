/*
 * Holds one payment-history record, as delivered in the list of a history response. Most fields
 * are public and are set directly. The role and server fields are private and have no accessors,
 * so within this class only toString reads them.
 */
package com.garvobex.onesdk.offline.frame.eneity;

public class PayHistoryList {

    private static String CLASS_NAME = PayHistoryList.class.getSimpleName();

    public String orderId;
    public int oneId;
    public int platformId;
    public int gameId;
    public String outOrderNo;
    public String userId;
    /**
     * These four fields are private and have no accessors, so other classes cannot assign or read
     * them directly.
     */
    private String roleId;
    private int roleLevel;
    private String serverId;
    private String serverName;
    public String goodsId;
    public String filterParam;
    public int money;
    public int realPayMoney;
    public String callBackInfo;
    public String goodsDesc;
    public String channelOrderId;
    public int status;
    public int isSandBox;
    public long createTime;
    public int clientHandleStatus;
    public int serverHandleStatus;
    public int payPlatform;
    public int payChannel;
    public String content;
    public boolean success;
    public boolean contentEmpty;

    @Override
    public String toString() {
        // Builds a one-line dump of every field, private ones included, in declaration order. A
        // null string field is printed as the text null, so a record with missing values can still
        // be logged.
        return "PayHistoryList [orderId=" + orderId + ", oneId=" + oneId
                + ", platformId=" + platformId + ", gameId=" + gameId
                + ", outOrderNo=" + outOrderNo + ", userId=" + userId
                + ", roleId=" + roleId + ", roleLevel=" + roleLevel
                + ", serverId=" + serverId + ", serverName=" + serverName
                + ", goodsId=" + goodsId + ", filterParam=" + filterParam
                + ", money=" + money + ", realPayMoney=" + realPayMoney
                + ", callBackInfo=" + callBackInfo + ", goodsDesc="
                + goodsDesc + ", channelOrderId=" + channelOrderId
                + ", status=" + status + ", isSandBox=" + isSandBox
                + ", createTime=" + createTime + ", clientHandleStatus="
                + clientHandleStatus + ", serverHandleStatus="
                + serverHandleStatus + ", payPlatform=" + payPlatform
                + ", payChannel=" + payChannel + ", content=" + content
                + ", success=" + success + ", contentEmpty=" + contentEmpty
                + "]";
    }
}
