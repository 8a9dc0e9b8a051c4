/*
 * Response payload for the channel-definition call, pairing a common result with the returned
 * channel definition.
 */
package com.garvobex.onesdk.offline.frame.eneity;

/**
 * Description:频道定义返回类
 */

public class AppChannelDefineRespData {

    private CommonResult result;
    private AppChannelDefine appChannelDefine;

    public AppChannelDefineRespData() {
    }

    /**
     * This accessor pair is named commonResult but reads and writes the field named result.
     */
    public CommonResult getCommonResult() {
        return result;
    }

    public void setCommonResult(CommonResult commonResult) {
        this.result = commonResult;
    }

    public AppChannelDefine getAppChannelDefine() {
        return appChannelDefine;
    }

    public void setAppChannelDefine(AppChannelDefine appChannelDefine) {
        this.appChannelDefine = appChannelDefine;
    }


}
