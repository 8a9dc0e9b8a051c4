/*
 * Base server addresses for the one-server, account, payment and tracking services, each with a
 * release, a debug and a local variant.
 */
package com.garvobex.onesdk.common.constants;

/**
 * 接口URL类
 */
public class RequestUrl {

	/** 移动平台生产服务器 */
	public static final String ONE_SERVER_RELEASE = "https://pe-oneserver.game.example";

	public static final String ONE_SERVER_DEBUG = "https://te-oneserver.game.example";
	/**
	 * The LOCAL fields are not final, so code can reassign them at runtime, while the release and
	 * debug addresses stay fixed.
	 */
	public static String ONE_SERVER_LOCAL ="http://10.18.6.142:8080" ;

	public static final String YD_ACCOUNT_RELEASE = "https://pe-ydaccount.game.example";
	public static final String YD_ACCOUNT_DEBUG = "https://te-ydaccount.game.example";
	public static String YD_ACCOUNT_LOCAL = "http://10.18.6.142:8080";

	public static final String YD_PAY_RELEASE = "https://pe-ydpay.game.example";
	public static final String YD_PAY_DEBUG = "https://te-ydpay.game.example";
	public static String YD_PAY_LOCAL = "http://10.18.6.142:8090";

	/** SA数据请求消息 */
	public static final String TRACK_RELEASE = "http://realtimedata.game.example";
	public static final String TRACK_DEBUG = "http://10.17.1.180";
	public static String TRACK_LOCAL = "http://10.18.6.128:8084";

}
