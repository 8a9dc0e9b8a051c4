/*
 * Response body of GetDataImpl.initSdk: a security key plus a status object. resultCode is a
 * non-static inner class, so Java code can create one only through an existing InitRespData, as
 * outer.new resultCode().
 */
package com.garvobex.onesdk.offline.paysdk.eneity;

/**
 * 初始化返回数据实体.
 */
public class InitRespData {

    String securitykey;     //请求接口需要的安全码
    resultCode resultCode;

    public String getSecuritykey() {
        return securitykey;
    }

    public void setSecuritykey(String securitykey) {
        this.securitykey = securitykey;
    }

    public InitRespData.resultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(InitRespData.resultCode resultCode) {
        this.resultCode = resultCode;
    }

    public class resultCode {
        public boolean success;  //状态
        public int code;   //状态码
        public String msg; //错误信息
    }

}
