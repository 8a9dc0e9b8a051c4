/*
 * Methods page script may call through the WebView bridge; JsBtObject implements them and repeats
 * the JavascriptInterface mark each method needs to be reachable from script.
 */
package com.garvobex.onesdk.offline.accountsdk.js;

public interface JsObjectInterface {
    /**
     * <p>
     * <b>Description:</b><br>
     * get user info with gameId and channelId and devicepropertis.
     */
    public String getUserInfo();

    /**
     * @param userInfo this is json String
     * @return boolean
     */
    public boolean setUserInfo(String userInfo);

    /**
     * logout
     */
    public void logout();

    /**
     * Login to SDKServer success, send the login info to
     * SDK.
     *
     * @param userInfo json
     */
    public void login(String userInfo);

    /**
     * when js confirm to restart game, close it .
     */
    public void restart();

    /**
     * close web View
     */
    public void closeWeb();

    /**
     * Builds a security code for the given parameter string.
     */
    public String getSecurityCode(String parametricstring);

    /**
     * js can run log.log(message) , it can call this method to out put log and
     * Toast
     */
    public void log(String message);

    /**
     * 获取本地缓存的可登陆帐号
     *
     * @return json array string
     */
    public String getUserInfoList();

    /**
     * Tells the native side the page has rendered, so it can be revealed.
     */
    public void loadFinish();

    /**
     * Saves an opaque state string the page reads back later with getWebState.
     */
    public void setWebState(String jsonStr);

    /**
     * Returns the string last saved by setWebState.
     */
    public String getWebState();
}
