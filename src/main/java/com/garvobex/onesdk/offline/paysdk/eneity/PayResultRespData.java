/*
 * Response to /pay/getOrder; it carries only the status in result, which is null until set.
 */
package com.garvobex.onesdk.offline.paysdk.eneity;

import com.garvobex.onesdk.offline.frame.eneity.CommonResult;

/**
 * 充值结果返回实体.
 */
public class PayResultRespData {

    /**
     * 返回状态码及信息.
     */
    private CommonResult result;

    public CommonResult getResult() {
        return result;
    }

    public void setResult(CommonResult result) {
        this.result = result;
    }

}
