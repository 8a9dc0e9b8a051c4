/*
 * Response to /pay/getPayChannel. result holds the status and payChannelList holds the channels as
 * PayChannelInfo objects, not PayChannelList. The getters return the stored references, so
 * changing the returned list changes this object.
 */
package com.garvobex.onesdk.offline.paysdk.eneity;

import com.garvobex.onesdk.offline.frame.eneity.CommonResult;

import java.util.ArrayList;

/**
 * 获取的渠道列表返回实体.
 */
public class PayChannelListRespData {

    /**
     * 返回状态码及信息.
     */
    private CommonResult result;

    /**
     * 支持的支付渠道的列表数据.
     */
    private ArrayList<PayChannelInfo> payChannelList;

    public CommonResult getResult() {
        return result;
    }

    public void setResult(CommonResult result) {
        this.result = result;
    }

    public ArrayList<PayChannelInfo> getPayChannelList() {
        return payChannelList;
    }

    public void setPayChannelList(ArrayList<PayChannelInfo> payChannelList) {
        this.payChannelList = payChannelList;
    }
}
