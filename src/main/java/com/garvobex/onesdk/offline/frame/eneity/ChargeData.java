/*
 * Public fields for one order request: amount, the player's role and server, the goods, the user
 * and pass-through strings.
 */
package com.garvobex.onesdk.offline.frame.eneity;

/**
 * Description: 下单数据
 */
public class ChargeData {
    /**
     * 金额，单位为分
     */
    public int money;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public String serverId;
    public String serverName;
    public String goodsId;
    public String goodsDesc;
    public String userId;
    public String callBackInfo;
    public String filterParam;
    public String outOrderNo;

    @Override
    public String toString() {
        // Lists every field, so logging it prints the user, role and order ids in full.
        return "ChargeData [money=" + money + ", roleId=" + roleId
                + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverId=" + serverId + ", serverName=" + serverName
                + ", goodsId=" + goodsId + ", goodsDesc=" + goodsDesc
                + ", userId=" + userId + ", callBackInfo=" + callBackInfo
                + ", filterParam=" + filterParam + ", outOrderNo=" + outOrderNo
                + "]";
    }
}
