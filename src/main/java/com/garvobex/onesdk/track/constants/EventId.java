/*
 * Holds event id constants grouped by SDK stage: initialisation, login, web page loading, session,
 * entering the game, game data package download, third-party login and offline sharing. The values
 * are numeric strings, matching the String eventId that SaTrackManager's tracking methods take.
 */
package com.garvobex.onesdk.track.constants;

public class EventId {

	//SDK 初始化
	public static final String INIT_START = "100001";
	public static final String INIT_SUCCEED = "100002";
	/**
	 * INIT_FAILED takes a later number than the ids around it, so ids are not assigned in
	 * declaration order.
	 */
	public static final String INIT_FAILED = "100015";

	//登陆
	public static final String LOGIN_START = "100003";

	//加载页面
	public static final String LOAD_WEB = "100004";
	public static final String LOAD_WEB_LOGIN = "100005";
	public static final String WEB_LOADING = "100006";
	public static final String WEB_LOAD_SUCCEED = "100007";
	public static final String WEB_LOAD_FAILED = "100008";

	//获取 session
	public static final String LOGIN_FAILED = "100009";
	public static final String LOGIN_SUCCEED = "100010";
    public static final String GET_SESSION_FAILED = "100011";
    public static final String GET_SESSION_SUCCEED = "100012";
	
	public static final String ENTER_GAME = "100013";

	//游戏数据包下载
	public static final String OBB_VALIDATE_FINISH = "100105";
	public static final String OBB_DOWNLOAD_BEGIN = "100101";
	public static final String OBB_DOWNLOAD_FINISH = "100104";
	public static final String OBB_DOWNLOAD_PAUSE = "100102";
	public static final String OBB_DOWNLOAD_RESUME = "100103";

	//第三方登录
	public static final String THIRD_LOGIN_START = "500399";
	public static final String THIRD_LOGIN_CALLBACK = "500400";
	//离线分享
	public static final String OFFLINE_SHARE = "500264";
}
