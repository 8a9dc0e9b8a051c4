/*
 * Read-only status code and description; with no setters or constructor, the fields stay 0 and
 * null unless something sets them reflectively.
 */
package com.garvobex.onesdk.offline.frame.eneity;

/**
 * Description: 接口返回的状态码及描述
 */
public class CommonResult {
    private int resultCode;
    private String resultDescr;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDescr() {
        return resultDescr;
    }
}
