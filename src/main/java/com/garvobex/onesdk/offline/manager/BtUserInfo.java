/*
 * Holds the logged-in player's platform identity: channel, game and account ids, identity code,
 * token and a JSON extension string. Fields are public and the class is Serializable so a user
 * object can be carried as a whole. Every data field except updatetime is marked @Expose for Gson.
 */
package com.garvobex.onesdk.offline.manager;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 登录玩家信息
 */
public class BtUserInfo implements Serializable {
    /**
     * 登录默认状态 1 不弹登录框  0 没有自动登录，弹出登录框
     */
    public static final String ISAUTOLOGIN = "isAutoLogin";
    /**
     * BTCHANNEL_ID's key string differs from the channelId field name, while BAITIANID's key
     * matches the jalsaniaId field name; use the strings as they stand.
     */
    public static final String BTCHANNEL_ID = "btchannelId";
    public static final String GAMEID = "gameId";
    public static final String BAITIANID = "jalsaniaId";
    public static final String TOKEN = "token";
    public static final String IDENTITY = "identity";
    public static final String ACCOUNT = "account";



    /**
     * 渠道id
     */
    @Expose
   public  String channelId;
    /**
     * 游戏id
     */
    @Expose
   public  String gameId;
    /**
     * 平台账号id
     */
    @Expose
   public  String jalsaniaId;
    /**
     * 平台分配用户识别码（一个原始账号对应一个识别码）
     */
    @Expose
   public  String identity;
    /**
     * 平台账号
     */
    @Expose
   public  String account;
    /**
     * 平台用户凭证
     */
    @Expose
   public  String token;
    /**
     * 扩展字段(json格式)
     */
    @Expose
   public  String ext;

    public long updatetime;//更新时间

    public String getAccount() {
        return account;
    }

    public String getJalsaniaId() {
        return jalsaniaId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getToken() {
        return token;
    }

    public String getIdentity() {
        return identity;
    }

    @Override
    public String toString() {
        // Prints only four fields; channelId, gameId, ext and updatetime are left out of the text.
        return "[ jalsaniaId = " + jalsaniaId +
                ", identity = " + identity +
                ", account = " + account +
                ", token = " + token +
                " ]";

    }

}
