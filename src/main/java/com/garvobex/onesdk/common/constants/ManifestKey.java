/*
 * String constants naming the configuration entries the SDK looks up: channel, game and platform
 * ids, packaging switches for splash, statistics upload and obb download, third-party login app
 * ids, log settings and push settings. The class holds only public static final keys and no logic,
 * so each caller pairs a key with its own lookup. Changing a value breaks any lookup that still
 * uses the old spelling.
 */
package com.garvobex.onesdk.common.constants;

public class ManifestKey {
	/** 渠道号 */
	public static final String KEY_CHANNEL_ID = "btchannelId";
	/** 游戏ID */
	public static final String KEY_GAME_ID = "garvobexId";
	/** ONE平台id */
	public static final String KEY_ONE_ID = "btoneId";
	/** 平台id */
	public static final String KEY_PLATFORM_ID = "btplatformId";
	/** 游戏主Activity */
	public static final String KEY_GAME_MAIN_ACT = "gameMainActivity";
	/** 渠道调试配置 */
	public static final String KEY_DEBUG_CONFIG = "debugconfig";
	/** 用户中心按钮显示与否 */
	public static final String KEY_SHOW_USER_CENTER = "btisShowUserCenterBtn";
	/**是否支持SDK的重启*/
	public static final String KEY_SUPPORT_RESTART = "isSupportRestart";

	/**********
	 * 新增打包参数调整
	 ***************/
	/**收集济民事件开关*/
	public static final String KEY_GAUTOMATOR_ENABLE = "bt_gautomator_enable";
	/**是否收集obb文件大小*/
	public static final String KEY_OBB_SIZE = "btObbSize";
	/**是否上传统计数据*/
	public static final String KEY_UPLOAD_DATA = "bt_upload_data";
	/**是否显示启动闪屏*/
	public static final String KEY_SPLASH = "bt_splash";
	/**是否支持obb文件下载*/
	public static final String KEY_OBB_SWITCH = "btObbSwitch";
	/**obb文件比较联网版本号*/
	public static final String KEY_OBB_VERSION = "btObbVersion";
	/**是否自动切换obb文件下载地址*/
	public static final String KEY_OBB_AUTO_SWITCH = "btObbAutoSwitch";
	/**是否离线sdk*/
	public static final String KEY_IS_OFFLINE_SDK = "btIsOfflineSDK";
	/**框架sdk的版本*/
	public static final String KEY_FRAME_SDK_VERSION = "bt_frame_sdk_version";



	/**********
	 *微信登录参数
	 ***************/
	/** 微信APPID */
	public static final String KEY_WEIXIN_APP_ID = "btWeixinAppId";
	/** 微信APPKEY */
	public static final String KEY_WEIXIN_APP_KEY = "btWeixinAppKey";
	/**QQ登录参数*/
	public static final String KEY_QQ_APP_ID = "btQQAppId";
	/**微博登录参数*/
	public static final String KEY_WEIBO_APP_ID = "btWeiboAppId";

	
	/**********
	 *上传日志参数
	 ***************/	
	/** 调试信息开关 */
	public static final String KEY_LOG_FLAG = "sdkLogConfig";
	/**
	 * Sits with the log switch as a log-upload setting, and like KEY_LOG_FLAG its value has no bt
	 * prefix.
	 */
	public static final String KEY_SA_SERVER_URL = "sdkSaServerUrl";
	
	
	/**********
	 *极光推送参数
	 ***************/
	public static final String KEY_JPUSH_CHANNEL="JPUSH_CHANNEL";
	/**
	 * The push keys are all uppercase with no prefix, and string matching is case-sensitive, so
	 * the spelling must match exactly.
	 */
	public static final String KEY_JPUSH_APPKEY="JPUSH_APPKEY";
}
