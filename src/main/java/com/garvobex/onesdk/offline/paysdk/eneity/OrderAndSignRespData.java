/*
 * Response to /pay/addOrder, which GetDataImpl.getOrderAndSign asks OkHttpUtil to parse into this
 * class. result carries the status and chargeResult the order details; either getter returns null
 * when its field was never set or was absent from the reply.
 */
package com.garvobex.onesdk.offline.paysdk.eneity;

import com.garvobex.onesdk.offline.frame.eneity.CommonResult;

/**
 * 服务器端下单返回的数据.
 */
public class OrderAndSignRespData {

    /**
     * 返回状态码及信息.
     */
    private CommonResult result;

    /**
     * 返回的数据.
     */
    private ChargeResult chargeResult;

    public CommonResult getResult() {
        return result;
    }

    public void setResult(CommonResult result) {
        this.result = result;
    }

    public ChargeResult getChargeResult() {
        return chargeResult;
    }

    public void setChargeResult(ChargeResult chargeResult) {
        this.chargeResult = chargeResult;
    }
}
