/*
 * Payment-history response that pairs a common result with a list of history records.
 */
package com.garvobex.onesdk.offline.frame.eneity;

import java.util.ArrayList;

public class PayHistoryListRespData {
    private CommonResult result;
    private ArrayList<PayHistoryList> data;

    /**
     * @return the result
     */
    public CommonResult getResult() {
        return result;
    }

    /**
     * @param result
     *            the result to set
     */
    public void setResult(CommonResult result) {
        this.result = result;
    }

    /**
     * The accessors are named payHistoryList but read and write the field data, and they return
     * and store the list by reference.
     */
    public ArrayList<PayHistoryList> getPayHistoryList() {
        return data;
    }

    public void setPayHistoryList(ArrayList<PayHistoryList> payHistoryList) {
        this.data = payHistoryList;
    }
}
