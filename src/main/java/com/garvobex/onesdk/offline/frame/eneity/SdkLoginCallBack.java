/*
 * Carries the result of a channel login: the user id, a token and extension arguments.
 */
package com.garvobex.onesdk.offline.frame.eneity;

/**
 * @Description: 渠道登录成功回调参数。
 */
public class SdkLoginCallBack {
    public String userId;
    /**
     * 用户令牌
     */
    public String token;
    /**
     * 扩展参数
     */
    public Args extArgs;

}
