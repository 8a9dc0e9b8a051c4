/*
 * Relative request paths for the SDK's server calls, grouped by init, account, payment, channel
 * parameters, sharing and statistics tracking, held as plain strings with no base address.
 */
package com.garvobex.onesdk.common.constants;

/**
 * 接口名字对应的URL类
 *
 */
public class RequestName {
	/********初始化模块*********/
	static public final String SDK_INIT = "/operate/activity";
	/*******用户账号以及用户中心相关********/
	static public final String SDK_LOGIN="/index/index";
	/**
	 * These paths carry a fragment after '#', so any query parameter meant for the server must go
	 * before the '#', not at the end of the string.
	 */
	static public final String SDK_USER_CENTER="/index/index#/page-info";
	static public final String SDK_BBS="/forum/loginForum/redirect";
	static public final String SDK_GUEST_BIND="/index/index?isPay=true#/page-guide-up";
	public static final String GET_SESSION = "/login/getSession";
	/*******支付相关********/
	//生成订单
    static public final String ORDER_INFO = "/pay/addOrder";
	//支付成功后再次请求服务器确保成功返回
	static public final String PAY_RETURN_RESULT="/return/aliwap";
	public static final String PAY_CHANNEL_LIST = "/pay/getPayChannel";
	/**
	 * Same value as ORDER_INFO, so both names point at one endpoint.
	 */
	public static final String PAY_ADD_ORDER = "/pay/addOrder";
	public static final String PAY_GET_ORDER = "/pay/getOrder";
	/**********
	 *获取渠道参数相关
	 ***************/
	public static final String GET_APP_CHANNEL_DEFINE = "/common/getAppChannelDefine";
	/**********
	 *分享相关
	 ***************/
	public static final String GET_WX_QR_CODE_SIGNATURE = "/thirdPartLogin/getWxSignature";	
	/**********
	 *	 SA 相关
	 ***************/
	/** SA数据请求消息*/
	public static final String SA_DATA_TRACK = "/mobilePusher.action";
}
