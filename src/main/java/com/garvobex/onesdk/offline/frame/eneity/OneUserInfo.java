/*
 * User profile returned in the session response, with ids, names, creation time, extension
 * arguments and an overseas user type.
 */
package com.garvobex.onesdk.offline.frame.eneity;

public class OneUserInfo {
    public int oneId;
    public String userId;
    public String userName;
    public String nickName;
    //用户信息扩展参数
    public Args extArgs;
    public String createTime;
    //海外用户类型
    public int overSeaUserType;
}
