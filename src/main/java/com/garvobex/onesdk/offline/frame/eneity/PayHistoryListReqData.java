/*
 * Request payload for a payment-history query, with user and role ids, a month span, a limit and
 * device properties.
 */
package com.garvobex.onesdk.offline.frame.eneity;

public class PayHistoryListReqData {

    public int oneId;
    public String userId;
    public String roleId;
    public int nearestMonth;
    public int limit;
    public DeviceProperties deviceProperties;
    public int gameId;
}
