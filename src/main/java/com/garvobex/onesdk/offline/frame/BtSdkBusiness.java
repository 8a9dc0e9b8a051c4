/*
 * Runs the shared game-facing SDK flow and leaves each channel-specific step to a subclass through
 * the abstract target methods, with every channel result coming back through the single
 * targetsdkListener. sdkInited stores the listener and restart flag and registers a connectivity
 * receiver. The receiver fetches platform info from the server while none has been received. It
 * then shows the splash before or after the channel init, depending on the bt_splash manifest
 * flag. Login runs from the channel SDK to a server session request that sets isLogin and
 * mCurrentUserInfo, and pay and pay-history calls that trigger login are resumed through
 * mLoginPurpose. Paying requests an order from the server before handing a ChargeResult to the
 * subclass, and sdkDestroy resets the shared state on the main thread.
 */
package com.garvobex.onesdk.offline.frame;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvobex.onesdk.common.sdkInterface.OkHttpCallBack;
import com.garvobex.onesdk.common.thread.ThreadProxy;
import com.garvobex.onesdk.common.ui.SDKDialog;
import com.garvobex.onesdk.common.utils.AssetsUtil;
import com.garvobex.onesdk.common.utils.BuglyUtil;
import com.garvobex.onesdk.common.utils.ContextUtil;
import com.garvobex.onesdk.common.utils.DebugUtil;
import com.garvobex.onesdk.common.utils.FileUtil;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.ManifestUtil;
import com.garvobex.onesdk.common.utils.NetworkUtil;
import com.garvobex.onesdk.common.utils.OkHttpUtil;
import com.garvobex.onesdk.common.utils.ResourceUtil;
import com.garvobex.onesdk.common.utils.SplashUtil;
import com.garvobex.onesdk.common.utils.ToastUtil;
import com.garvobex.onesdk.offline.frame.broadcast.NetworkBroadcastReceiver;
import com.garvobex.onesdk.offline.frame.eneity.AppChannelDefine;
import com.garvobex.onesdk.offline.frame.eneity.AppChannelDefineRespData;
import com.garvobex.onesdk.offline.frame.eneity.Args;
import com.garvobex.onesdk.offline.frame.eneity.ChargeData;
import com.garvobex.onesdk.offline.frame.eneity.ChargeResult;
import com.garvobex.onesdk.offline.frame.eneity.OneUserInfo;
import com.garvobex.onesdk.offline.frame.eneity.OrderInfo;
import com.garvobex.onesdk.offline.frame.eneity.OrderRespData;
import com.garvobex.onesdk.offline.frame.eneity.PayHistoryList;
import com.garvobex.onesdk.offline.frame.eneity.PayHistoryListRespData;
import com.garvobex.onesdk.offline.frame.eneity.SdkLoginCallBack;
import com.garvobex.onesdk.offline.frame.eneity.SessionRespData;
import com.garvobex.onesdk.offline.frame.eneity.onesdk.GameRoleInfo;
import com.garvobex.onesdk.offline.frame.eneity.onesdk.LoginReusltInfo;
import com.garvobex.onesdk.offline.frame.eneity.onesdk.SDKInitInfo;
import com.garvobex.onesdk.offline.frame.eneity.onesdk.SDKPaymentInfo;
import com.garvobex.onesdk.offline.frame.listener.OnNetworkListener;
import com.garvobex.onesdk.offline.frame.listener.OnSDKListener;
import com.garvobex.onesdk.offline.frame.listener.OnTargetsdkListener;
import com.garvobex.onesdk.offline.frame.listener.PromotionWebListener;
import com.garvobex.onesdk.offline.frame.permission.AbsPermissionChecker;
import com.garvobex.onesdk.offline.frame.sdkInterface.IGetDataImpl;
import com.garvobex.onesdk.offline.frame.sdkInterface.ISDKInterface;
import com.garvobex.onesdk.offline.frame.ui.SplashDialog;
import com.garvobex.onesdk.offline.frame.utils.OneSDKUtil;
import com.garvobex.onesdk.track.BtDataSdkManager;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses implement channel init, login, logout, pay, exit, the float button and the version
 * name, and they report the results through getTargetsdkListener so that the status-code mapping
 * here is applied.
 */
public abstract class BtSdkBusiness implements ISDKInterface {

	/**
	 * Names of string resources that sdkExit looks up for its confirm dialog; when a lookup throws
	 * NotFoundException, the built-in Chinese text is kept.
	 */
	private static final String Exit_Dialog_MSG = "bt_exit_msg";
	private static final String Exit_Dialog_Title = "bt_exit_title";
	private static final String Exit_Dialog_Confirm = "bt_exit_comfirm_btn_text";
	private static final String Exit_Dialog_Cancel = "bt_exit_cancel_btn_text";

	/**
	 * Built from the btoneId and btplatformId manifest values in getPlatformInfo, then replaced by
	 * the server's object on success; the session request reads it, and sdkDestroy sets it to
	 * null.
	 */
	private AppChannelDefine mAppChanelInfo;

	/**
	 * Holds the business weakly, so a delayed message that arrives after it is collected does
	 * nothing. Ending the splash takes two steps: SPLASH_MSG closes the dialog and schedules
	 * SPLASH_MSG_DISMISS 500 ms later, which then drives the init flow.
	 */
	private static class SplashHandler extends Handler {
		WeakReference<BtSdkBusiness> weakReference;

		SplashHandler(BtSdkBusiness business) {
			weakReference = new WeakReference<BtSdkBusiness>(business);
		}

		@Override
		public void handleMessage(Message msg) {
			final BtSdkBusiness btSdkBusiness = weakReference.get();
			if (btSdkBusiness != null) {
				// The dismiss message is queued before the dialog is closed, so the next step
				// waits the 500 ms gap after the close.
				if (msg.what == SPLASH_MSG) {
					btSdkBusiness.mSplashHandler.sendEmptyMessageDelayed(SPLASH_MSG_DISMISS, 500);
					btSdkBusiness.mSplashDialog.dismiss();
				} else if (msg.what == SPLASH_MSG_DISMISS) {
					// In splash-first mode the channel init starts only now. Otherwise the channel
					// init has already finished, and its stored outcome is reported as 0 or -12.
					if (btSdkBusiness.isShowSplashFirst) {
						btSdkBusiness.doTargetSDKInit();
					} else {
						LogUtil.d("splash dismiss");
						if (btSdkBusiness.isTargetSDKInitSuccess) {
							OneSDKUtil.getInstance().onInit(btSdkBusiness.mSdkListener, 0);
						} else {
							OneSDKUtil.getInstance().onInit(btSdkBusiness.mSdkListener, -12);
						}
					}
				}
			}
		}
	}

	/**
	 * What-codes for SplashHandler; they only need to differ from each other.
	 */
	private static final int SPLASH_MSG = 18;
	private static final int SPLASH_MSG_DISMISS = 19;
	private OnSDKListener mSdkListener;
	private SDKDialog mSdkDialog;
	private IGetDataImpl mIGetDataImpl;
	/**
	 * The flag alone is not enough to count as logged in: isLogin() also needs mCurrentUserInfo to
	 * be non-null.
	 */
	private boolean isLogin; // 是否已经登录
	private boolean isInit;
	private boolean isSupportReStart;
	private OneUserInfo mCurrentUserInfo;
	private GameRoleInfo mRoleInfo;
	/**
	 * Holds one of the LOGIN_2_* values to record why sdkPay or sdkPayHistory started a login, so
	 * that afterLoginSuccess can resume that call and afterLoginFailed can explain it. It is reset
	 * to LOGIN_2_NONE when those calls proceed while logged in, and in sdkDestroy.
	 */
	private int mLoginPurpose;
	/**
	 * Payment saved while an automatic login runs; afterLoginSuccess passes it back into sdkPay,
	 * and sdkPay clears it once logged in.
	 */
	private SDKPaymentInfo mCacheSDKPaymentInfo;
	/**
	 * Within this class it turns true only when the server returns a channel definition, so a
	 * failed fetch is tried again on the next network-available event.
	 */
	protected boolean isGetInitData;
	private SplashDialog mSplashDialog;
	/**
	 * Read once in the constructor from the bt_splash manifest value, with true as the default; it
	 * decides the order of splash and channel init.
	 */
	private boolean isShowSplashFirst;
	/**
	 * Read when the splash ends, in the splash-after-init mode, to report 0 or -12.
	 */
	private boolean isTargetSDKInitSuccess; // 是否初始化第三方Target SDK成功
	private NetworkBroadcastReceiver mNetworkBroadcastReceiver;

	/**
	 * Of these purposes, only LOGIN_2_PAY and LOGIN_2_PAY_HISTORY lead to any action in
	 * afterLoginSuccess or afterLoginFailed.
	 */
	private static final int LOGIN_2_NONE = 0;
	private static final int LOGIN_2_PAY = 1;
	private static final int LOGIN_2_PAY_HISTORY = 2;
	private static final int LOGIN_2_USER_CENTER = 3;
	private static final int LOGIN_2_BBS = 4;
	private static final int LOGIN_2_WEB_BROWSER = 5;
	private SDKInitInfo mInitInfo;
	private SplashHandler mSplashHandler;

	/**
	 * The one listener passed to every channel call. It turns channel outcomes into OneSDKUtil
	 * callbacks, where 0 means success and any other code means failure, and it submits the
	 * tracking events.
	 */
	private OnTargetsdkListener targetsdkListener = new OnTargetsdkListener() {
		@Override
		public void onInitSuccess() {// 联运SDK初始化成功
			LogUtil.d("Targetsdk init Success");
			// isInit becomes true only here, and sdkLogin refuses to run while it is false.
			isInit = true;
			isTargetSDKInitSuccess = true;
			BtDataSdkManager.getInstance().submitBaseEventData("100002");// 联运SDK初始化成功
			// In splash-after-init mode the splash starts now and the init result is reported when
			// it ends; in splash-first mode the splash is already over, so the result is reported
			// at once.
			if (!isShowSplashFirst) {
				showSplash();
			} else {
				OneSDKUtil.getInstance().onInit(mSdkListener, 0);
			}
		}

		@Override
		public void onInitFail(String msg, final int statusCode) {
			LogUtil.d("Targetsdk init fail, code=" + statusCode + ", msg=" + msg);
			isInit = false;
			isTargetSDKInitSuccess = false;
			BuglyUtil.postCatchedException("Targetsdk init fail, code=" + statusCode + ", msg=" + msg);
			BtDataSdkManager.getInstance().submitBaseEventData("100015");// 联运SDK初始化失败
			// The channel's failure code reaches the game only in splash-first mode; otherwise the
			// end of the splash reports -12 whatever code the channel gave.
			if (!isShowSplashFirst) {
				showSplash();
			} else {
				OneSDKUtil.getInstance().onInit(mSdkListener, statusCode);
			}
		}

		@Override
		public void onLoginSuccess(SdkLoginCallBack loginCallBack, Args args) {
			BtDataSdkManager.getInstance().submitBaseEventData("100010");// SDK对接层接受到第三方登录成功的回调
			if (loginCallBack != null) {
				LogUtil.d("Targetsdk token = " + loginCallBack.token);
				// A loading dialog with an empty message; both server callbacks hide it before
				// reporting.
				showDialog("");
				// Exchanges the channel login for a server session, using the mAppChanelInfo that
				// getPlatformInfo set up.
				mIGetDataImpl.getBtSession(mAppChanelInfo, loginCallBack, args, new OkHttpCallBack<SessionRespData>() {

					@Override
					public void onFailure() {
						BtDataSdkManager.getInstance().submitBaseEventData("100011");// 获取服务器session接口请求失败
						hideDialog();
						LoginReusltInfo resultInfo = new LoginReusltInfo();
						resultInfo.desc = "getBtSession fail";
						OneSDKUtil.getInstance().onLogin(mSdkListener, resultInfo, -22);
						afterLoginFailed(resultInfo.desc);
					}

					@Override
					public void onResponse(SessionRespData srd) {
						BtDataSdkManager.getInstance().submitBaseEventData("100012");// 服务器Session接口返回
						hideDialog();
						LoginReusltInfo loginReusltInfo = new LoginReusltInfo();
						// No answer, a null result or any code other than 200 counts as a failed login
						// and is reported as -22.
						if (srd == null || srd.result == null || srd.result.getResultCode() != 200) {
							String errorMsg = "getBtSession response data = null or code != 200";
							if (srd != null && srd.result != null) {
								// For example, a result with code 500 reports the server's own
								// description instead of the generic text.
								errorMsg = srd.result.getResultDescr();
							}
							loginReusltInfo.desc = errorMsg;
							BuglyUtil.postCatchedException("Get session fail, error msg = " + errorMsg);
							OneSDKUtil.getInstance().onLogin(mSdkListener, loginReusltInfo, -22);
							afterLoginFailed(srd);
						} else {
							isLogin = true;
							loginReusltInfo.btSessionId = srd.sessionId;
							loginReusltInfo.desc = "登录成功";
							loginReusltInfo.platfromId = Integer.valueOf(mAppChanelInfo.platformId);
							loginReusltInfo.statusCode = 0;
							// Set together with isLogin, because isLogin() needs both; it supplies
							// userId for orders and pay history.
							mCurrentUserInfo = srd.oneUserInfo;
							OneSDKUtil.getInstance().onLogin(mSdkListener, loginReusltInfo, 0);
							afterLoginSuccess(srd);
						}
					}
				});
			} else {
				// A null callback is sent through onLoginFail with -23, so it gets the same
				// logging, tracking and afterLoginFailed handling.
				onLoginFail("登录失败", -23);
			}
		}

		@Override
		public void onLoginFail(String msg, final int statusCode) {
			LogUtil.d("Targetsdk onLoginFail, code=" + statusCode + ", msg=" + msg);
			BtDataSdkManager.getInstance().submitBaseEventData("100009");
			BuglyUtil.postCatchedException("TargetSDK loginFail, PlatFormId =" + getTargetPlatformId() + ", code=" + statusCode + ", msg=" + msg);
			LoginReusltInfo loginReusltInfo = new LoginReusltInfo();
			loginReusltInfo.desc = msg;
			loginReusltInfo.statusCode = statusCode;
			// A failure must never reach the game as 0, because 0 means success there; for
			// example, onLoginFail("x", 0) is reported as -26.
			if (statusCode == 0) {
				loginReusltInfo.statusCode = -26;
			}
			OneSDKUtil.getInstance().onLogin(mSdkListener, loginReusltInfo, loginReusltInfo.statusCode);
			afterLoginFailed(msg);
		}

		@Override
		public void onLogoutSuccess() {
			isLogin = false;// 登出后改为未登录
			// The restart choice comes from the SDKInitInfo given to sdkInited, or from setRestartFlag.
			if (isSupportReStart) {
				// With restart enabled, the game gets no onLogout callback, because the process is
				// relaunched instead.
				restartGame("Targetsdk logout success, the game is about to restart");
			} else {
				OneSDKUtil.getInstance().onLogout(mSdkListener, 0);
			}
		}

		@Override
		public void onLogoutFail(String msg, int statusCode) {
			LogUtil.d("Targetsdk logout fail, code=" + statusCode + ", msg=" + msg);
			// A failure code of 0 is rejected with IllegalArgumentException rather than being
			// reported as success.
			if (statusCode == 0) {
				throw new IllegalArgumentException("失败状态码不符合");
			}
			OneSDKUtil.getInstance().onLogout(mSdkListener, statusCode);
		}

		@Override
		public void onExitSuccess() {
			LogUtil.d("Targetsdk onExitSuccess");
			isLogin = false;// 退出后改为未登录
			OneSDKUtil.getInstance().onExit(mSdkListener, 0);
		}

		@Override
		public void onExitFail(String msg, int statusCode) {
			LogUtil.d("Targetsdk onExitFail, code=" + statusCode + ",msg=" + msg);
			OneSDKUtil.getInstance().onExit(mSdkListener, statusCode);
		}

		@Override
		public void onPaySuccess(String platfromOreder) {
			LogUtil.d("Targetsdk onPaySuccess, order=" + platfromOreder);
			OneSDKUtil.getInstance().onPay(mSdkListener, 0);
		}

		@Override
		public void onPayFail(String msg, final int statusCode) {
			LogUtil.d("Targetsdk onPayFail, code=" + statusCode + ", msg=" + msg);
			BuglyUtil.postCatchedException("TargetSDK onPayFail , PlatFormId =" + getTargetPlatformId() + ", code=" + statusCode + ", msg=" + msg);
			// This callback is posted to the main thread, while the other listener callbacks call
			// OneSDKUtil on whatever thread the channel uses.
			ThreadProxy.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					// As with login, a failure given as 0 is reported as -36 so that it can't read
					// as success.
					if (statusCode == 0) {
						LogUtil.d("error code wrong");
						OneSDKUtil.getInstance().onPay(mSdkListener, -36);
					} else {
						OneSDKUtil.getInstance().onPay(mSdkListener, statusCode);
					}
				}
			});
		}
	};

	/**
	 * ContextUtil must already hold a context, because FileUtil, GetDataImpl and the first
	 * SDKDialog are all built from it here.
	 */
	public BtSdkBusiness() {
		Context context = ContextUtil.getContext();
		FileUtil.init(context);
		mLoginPurpose = LOGIN_2_NONE;
		mIGetDataImpl = GetDataImpl.getInstance(context);
		mNetworkBroadcastReceiver = new NetworkBroadcastReceiver();
		mSdkDialog = new SDKDialog(context);
		isShowSplashFirst = ManifestUtil.getBooleanMetaData(context, "bt_splash", true);
		mSplashHandler = new SplashHandler(this);
	}

	@Override
	public void sdkInited(SDKInitInfo initInfo, OnSDKListener sdkListener) {
		if (sdkListener == null) {
			LogUtil.d("sdkListener == null");
			return;
		}
		mInitInfo = initInfo;
		isSupportReStart = initInfo.isSupportReStart();
		mSdkListener = sdkListener;
		sdkOncreate();
		// Platform info is not requested here; it is requested from the receiver's
		// network-available callback.
		registerNetworkReceiver(sdkListener);
		LogUtil.d("isShowSplashFirst = " + isShowSplashFirst);
		// In splash-first mode, the channel init runs from SplashHandler after the splash ends.
		// Otherwise the channel init runs now, and the listener shows the splash afterwards.
		if (isShowSplashFirst) {
			LogUtil.d("先显示闪屏页，进行初始化第三方渠道");
			showSplash();
		} else {
			LogUtil.d("先进行初始化第三方渠道，再显示闪屏页");
			doTargetSDKInit();
		}
	}

	/**
	 * 监听网络变化，网络可用且尚未获取平台数据时获取平台数据
	 * 
	 * @param sdkListener
	 */
	private void registerNetworkReceiver(final OnSDKListener sdkListener) {
		// The listener keeps the sdkListener passed here, so later fetches report to it even if
		// mSdkListener changes.
		mNetworkBroadcastReceiver.setOnNetworkListener(new OnNetworkListener() {

			@Override
			public void onNetworkAvailable() {
				// Stops a second fetch after a success, while a fetch that failed leaves the flag
				// false and is tried again.
				if (!isGetInitData) {
					LogUtil.d("获取平台数据, 当前网络：" + NetworkUtil.getNetworkTypeName(ContextUtil.getContext()));
					getPlatformInfo(sdkListener);
				} else {
					LogUtil.d("已获取过平台数据，无需再重复调用");
				}
			}
		});
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on the ContextUtil context; unregisterNetworkReceiver uses the same context
		// to remove it.
		ContextUtil.getContext().registerReceiver(mNetworkBroadcastReceiver, intentFilter);
	}

	/**
	 * The field is set to null after unregistering, so a repeated call skips the unregister step.
	 */
	private void unregisterNetworkReceiver() {
		if (mNetworkBroadcastReceiver != null) {
			ContextUtil.getContext().unregisterReceiver(mNetworkBroadcastReceiver);
		}
		mNetworkBroadcastReceiver = null;
	}

	/**
	 * Each splash image is shown for splashtime from the config, or SplashUtil.SPLASH_PER_TIME
	 * when that is empty, and SPLASH_MSG is sent after images × per-image time. For example, 3
	 * images with splashtime 2000 give a 6000 ms delay. A non-numeric splashtime is caught, and
	 * the flow skips straight to SPLASH_MSG_DISMISS.
	 */
	private void showSplash() {

		List<String> assetsPics = AssetsUtil.getSplashFile(ContextUtil.getContext());
		if (assetsPics != null && assetsPics.size() > 0) {
			int splashTime, totalsplashTime;
			try {
				String splashTimeStr = AssetsUtil.getValueInConfig(ContextUtil.getContext(), "splashtime");
				splashTime = TextUtils.isEmpty(splashTimeStr) ? SplashUtil.SPLASH_PER_TIME : Integer.parseInt(splashTimeStr);
				totalsplashTime = assetsPics.size() * splashTime;
				mSplashDialog = new SplashDialog(ContextUtil.getContext(), assetsPics, splashTime);
				LogUtil.d("begin to show the splash");
				mSplashDialog.show();
				mSplashHandler.sendEmptyMessageDelayed(SPLASH_MSG, totalsplashTime);
			} catch (Exception e) {
				LogUtil.d(e.getMessage());
				e.printStackTrace();
				// Without the splash, init goes on as when it ends.
				mSplashHandler.sendEmptyMessage(SPLASH_MSG_DISMISS);
			}
		} else {
			// With no splash images, this runs the same branch logic as SPLASH_MSG_DISMISS, but
			// without the 500 ms gap.
			if (isShowSplashFirst) {
				doTargetSDKInit();
			} else {
				LogUtil.d("No splash dismiss");
				if (isTargetSDKInitSuccess) {
					OneSDKUtil.getInstance().onInit(mSdkListener, 0);
				} else {
					OneSDKUtil.getInstance().onInit(mSdkListener, -12);
				}
			}
		}

	}

	/**
	 * The channel init is always posted to the main thread, whichever thread calls this; the
	 * SplashHandler and sdkInited both reach it.
	 */
	private void doTargetSDKInit() {
		ThreadProxy.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				LogUtil.d("begin to init targetSdk");
				targetSdkInit(targetsdkListener);
			}
		});

	}

	// 开始获取平台信息前调用，供子类覆盖
	public void beginGetPlatformInfo() {

	}

	/**
	 * Checks the manifest ids before asking the server, and reports -10 for bad configuration and
	 * -11 for a server failure. A null listener makes it return without a callback.
	 */
	private void getPlatformInfo(final OnSDKListener sdkListener) {
		if (sdkListener == null) {
			LogUtil.d("sdkListener = null");
			return;
		}
		Context context = ContextUtil.getContext();
		beginGetPlatformInfo();
		BtDataSdkManager.getInstance().submitBaseEventData("100001");// 开始获取平台信息
		mAppChanelInfo = new AppChannelDefine();
		mAppChanelInfo.oneId = ManifestUtil.getIntMetaData(ContextUtil.getContext(), "btoneId");
		mAppChanelInfo.appExt1 = "" + ManifestUtil.getBtChannelId(ContextUtil.getContext());
		// A btoneId of -1 is treated as misconfigured, and no request is sent.
		if (mAppChanelInfo.oneId == -1) {
			LogUtil.d("oneId配置错误，请联系技术人员");
			OneSDKUtil.getInstance().onInit(sdkListener, -10);
			BuglyUtil.postCatchedException("oneId is wrong, please check the manifest!");
			BtDataSdkManager.getInstance().submitBaseEventData("100015", "oneId配置错误");
			return;
		}
		mAppChanelInfo.platformId = getTargetPlatformId();
		// The platform id is compared as text, so a btplatformId of 0 becomes "0" and is rejected.
		if (mAppChanelInfo.platformId.equals("0")) {
			LogUtil.d("platformId配置错误，请联系技术人员");
			OneSDKUtil.getInstance().onInit(sdkListener, -10);
			BuglyUtil.postCatchedException("platformId is wrong, please check the manifest!");
			BtDataSdkManager.getInstance().submitBaseEventData("100015", "platformId配置错误");
			return;
		}
		LogUtil.d("begin to get PlatformInfo from SdkServe");
		// Sends the subclass's SDK version so that the requests after this one carry it.
		GetDataImpl.getInstance(context).setPlatformVersion(getSDKVersionName());
		mIGetDataImpl.getAppChannelDefine(mAppChanelInfo, new OkHttpCallBack<AppChannelDefineRespData>() {
			@Override
			public void onFailure() {
				OneSDKUtil.getInstance().onInit(sdkListener, -11);
				String errorMsg = "getAppChannelDefine onFailure, network not connect";
				LogUtil.d(errorMsg);
				BuglyUtil.postCatchedException(errorMsg);
				BtDataSdkManager.getInstance().submitBaseEventData("100015", "获取平台信息失败");
			}

			@Override
			public void onResponse(AppChannelDefineRespData respData) {
				if (respData == null) {
					OneSDKUtil.getInstance().onInit(sdkListener, -11);
					String errorMsg = "getAppChannelDefine fail, response data is null";
					LogUtil.d(errorMsg);
					BuglyUtil.postCatchedException(errorMsg);
					BtDataSdkManager.getInstance().submitBaseEventData("100015", "获取平台信息失败");
				} else if (respData.getAppChannelDefine() == null) {
					OneSDKUtil.getInstance().onInit(sdkListener, -11);
					String errorMsg = "getAppChannelDefine fail, ";
					if (respData.getCommonResult() != null) {
						errorMsg += respData.getCommonResult().getResultDescr();
					} else {
						errorMsg += ", respData.getAppChannelDefine is null";
					}
					LogUtil.d(errorMsg);
					BuglyUtil.postCatchedException(errorMsg);
					BtDataSdkManager.getInstance().submitBaseEventData("100015", "获取平台信息失败");
				} else {// 正常返回
					// The server object replaces the one built from the manifest, so later session
					// requests and getplatformInfo use the server's values.
					mAppChanelInfo = respData.getAppChannelDefine();
					isGetInitData = true;
				}
			}
		});
	}

	/**
	 * Hook that sdkInited calls once, after the listener is stored and before the network receiver
	 * is registered.
	 */
	protected void sdkOncreate() {

	}

	@Override
	public void sdkLogin() {
		if (!isInit) {
			LoginReusltInfo loginReusltInfo = new LoginReusltInfo();
			loginReusltInfo.desc = "尚未初始化";
			OneSDKUtil.getInstance().onLogin(mSdkListener, loginReusltInfo, -21);
			BuglyUtil.postCatchedException("OneSDK is not init before login");
			BtDataSdkManager.getInstance().submitBaseEventData("100009");
			afterLoginFailed(loginReusltInfo.desc);
		} else {
			LogUtil.d("begin to login sdk");
			BtDataSdkManager.getInstance().submitBaseEventData("100003");// 调起sdk登录
			targetsdkLogin(targetsdkListener);
		}

	}

	@Override
	public void sdkLogout() {
		// Uses isLogin(), so a set flag with no user info still counts as not logged in and gets
		// -1.
		if (!isLogin()) {
			LogUtil.d("has not login, can not logout");
			OneSDKUtil.getInstance().onLogout(mSdkListener, -1);
		} else {
			targetsdkLogout(targetsdkListener);
		}
	}

	@Override
	public void onResume(Activity activity) {
		// The float is shown on resume and removed on pause. The current activity is updated for
		// showDialog and isCurrentActivityFinishing.
		handlerToolFloat(activity, true);
		ContextUtil.upCurrentActivity(activity);
	}

	@Override
	public void onPause(Activity activity) {
		handlerToolFloat(activity, false);
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		ContextUtil.upCurrentActivity(activity);
	}
	
	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
		// Destroying the host activity also tears down the whole SDK state through sdkDestroy.
		ContextUtil.removeActivity();
		sdkDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void onBackPressed(Activity activity) {

	}

	@Override
	public void setcurrentmCtx(Activity activity) {
		ContextUtil.setCurrentActivity(activity);
	}

	/**
	 * Returns false when no current activity is recorded.
	 */
	public boolean isCurrentActivityFinishing() {
		Activity activity = ContextUtil.getCurrentActivity();
		if (activity != null && activity.isFinishing()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 生成登录失败原因的提示文字。
	 * 
	 * @param object
	 * @return
	 */
	private String getLoginFailMsg(Object object) {
		StringBuilder msg = new StringBuilder("登录失败：");
		if (object != null) {
			if (object instanceof SessionRespData) {
				msg.append(OkHttpUtil.getInstance(ContextUtil.getContext()).getGson().toJson(object));
			} else if (object instanceof String) {
				msg.append(object);
			} else {
				msg.append("未知原因");
			}
		} else {
			msg.append("未知原因");
		}
		return msg.toString();

	}

	/**
	 * mLoginPurpose is left unchanged here, so a later successful login still resumes the pending
	 * pay or history call.
	 */
	protected void afterLoginFailed(Object object) {
		String loginFailMsg = getLoginFailMsg(object);
		switch (mLoginPurpose) {
		case LOGIN_2_NONE:

			break;
		case LOGIN_2_PAY:
			ToastUtil.showMessageForLong(loginFailMsg + "\n必须登录成功后才能支付");
			break;
		case LOGIN_2_PAY_HISTORY:
			ToastUtil.showMessageForLong(loginFailMsg + "\n必须登录成功后才能恢复购买");
			break;
		case LOGIN_2_USER_CENTER:

			break;
		case LOGIN_2_BBS:

			break;
		case LOGIN_2_WEB_BROWSER:

			break;
		default:

			break;
		}
	}

	/**
	 * Re-entering sdkPay or sdkPayHistory now passes the login check, and those methods reset
	 * mLoginPurpose to LOGIN_2_NONE, which prevents another automatic login.
	 */
	protected void afterLoginSuccess(SessionRespData srd) {
		switch (mLoginPurpose) {
		case LOGIN_2_NONE:

			break;
		case LOGIN_2_PAY:
			sdkPay(mCacheSDKPaymentInfo);
			break;
		case LOGIN_2_PAY_HISTORY:
			sdkPayHistory();
			break;
		case LOGIN_2_USER_CENTER:

			break;
		case LOGIN_2_BBS:

			break;
		case LOGIN_2_WEB_BROWSER:

			break;
		default:

			break;
		}
	}

	/**
	 * hideDialog nulls the dialog, so the next call builds a new one on the current activity; with
	 * no current activity, nothing is shown.
	 */
	protected void showDialog(final String msg) {
		ThreadProxy.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				Activity activity = ContextUtil.getCurrentActivity();
				if (mSdkDialog == null && activity != null) {
					mSdkDialog = new SDKDialog(activity);
				}
				if (mSdkDialog != null) {
					mSdkDialog.showDialog(msg);
				}
			}
		});

	}

	/**
	 * The field is set to null only when the dialog was showing, so a hidden dialog is kept for
	 * reuse.
	 */
	protected void hideDialog() {
		ThreadProxy.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				if (mSdkDialog != null && mSdkDialog.isShowing()) {
					mSdkDialog.dismiss();
					mSdkDialog.cancel();
					mSdkDialog = null;
				}
			}
		});

	}

	/**
	 * Reads the btplatformId manifest value as text; getPlatformInfo treats "0" as misconfigured.
	 */
	public String getTargetPlatformId(){
		int platformId = ManifestUtil.getIntMetaData(ContextUtil.getContext(), "btplatformId");
	    return String.valueOf(platformId);
 }
	public abstract String getSDKVersionName();

	/**
	 * When true, the channel SDK handles exit directly; when false, sdkExit first shows its own
	 * confirm dialog.
	 */
	public abstract boolean isexitbyExitView();


	/**
	 * 显示或移除浮标
	 * 
	 * @param currentAct
	 * @param isShow
	 */
	protected void handlerToolFloat(Activity currentAct, boolean isShow) {
		if (isShow) {
			showToolFloat(currentAct);
		} else {
			removeToolFloat(currentAct);
		}
	}

	public abstract void showToolFloat(Activity currentAct);

	public abstract void removeToolFloat(Activity currentAct);

	/**
	 * Subclasses pass this listener to channel callbacks, so that every result goes through the
	 * shared mapping.
	 */
	public OnTargetsdkListener getTargetsdkListener() {
		return targetsdkListener;
	}

	public abstract void targetSdkInit(final OnTargetsdkListener targetsdkListener);

	public abstract void targetsdkLogin(final OnTargetsdkListener targetsdkListener);

	public abstract void targetsdkLogout(final OnTargetsdkListener targetsdkListener);

	/**
	 * 提示后延时重启游戏
	 * 
	 * @param toastStr
	 */
	public void restartGame(String toastStr) {
		restartGame(toastStr, 2500);
	}

	/**
	 * A time of 0 becomes 2500 ms. After the delay, this schedules the app's launch intent through
	 * AlarmManager one second ahead and then ends the process. new Handler() binds to the caller's
	 * Looper, so the caller must be on a thread with one.
	 */
	public void restartGame(String toastStr, int time) {
		if (time == 0) {
			time = 2500;
		}
		ToastUtil.showMessageForShort(toastStr);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Context ctx = ContextUtil.getContext();
				PackageManager pm = ctx.getPackageManager();
				Intent localIntent = pm.getLaunchIntentForPackage(ctx.getPackageName());
				int mPendingIntentId = 123456;
				// FLAG_CANCEL_CURRENT replaces any earlier pending intent that has this request
				// code, so repeated restarts schedule only one launch.
				PendingIntent mPendingIntent = PendingIntent.getActivity(ctx, mPendingIntentId, localIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
				System.exit(0);
			}
		}, time);

	}

	@Override
	public void sdkDestroy() {
		LogUtil.d("进行sdkDestroy");
		ThreadProxy.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				unregisterNetworkReceiver();
				mSdkListener = null;
				mAppChanelInfo = null;
				if (mSdkDialog != null && mSdkDialog.isShowing()) {
					mSdkDialog.dismiss();
					mSdkDialog.cancel();
				}
				mSdkDialog = null;
				if (mIGetDataImpl != null) {
					mIGetDataImpl.recyle();
				}
				isInit = false;
				isLogin = false;
				isGetInitData = false;
				mLoginPurpose = LOGIN_2_NONE;
				mCurrentUserInfo = null;
				mRoleInfo = null;
			}
		});

	}

	/**
	 * Gets the server order in chargeResult, and must report the outcome through the given
	 * listener.
	 */
	public abstract void targetSDkPay(SDKPaymentInfo paymentInfo, ChargeResult chargeResult, final OnTargetsdkListener targetsdkListener);

	@Override
	public void sdkPay(final SDKPaymentInfo paymentInfo) {
		if (!NetworkUtil.isNetworkConnected(ContextUtil.getContext())) {
			LogUtil.d("网络不可用，支付失败");
			ThreadProxy.getInstance().runOnMainThread(new Runnable() {

				@Override
				public void run() {
					OneSDKUtil.getInstance().onPay(mSdkListener, -38);
				}
			});
		} else if (!isLogin()) {
			LogUtil.d("调起支付，尚未登录，单机SDK自动调起登录");
			ThreadProxy.getInstance().runOnMainThread(new Runnable() {

				@Override
				public void run() {
					OneSDKUtil.getInstance().onPay(mSdkListener, -33);
				}
			});
			mCacheSDKPaymentInfo = paymentInfo;
			mLoginPurpose = LOGIN_2_PAY;
			sdkLogin();
		} else {
			mLoginPurpose = LOGIN_2_NONE;
			mCacheSDKPaymentInfo = null;
			// A missing role id is built as platformId_userId; for example, platform "7" and user
			// "u1" give "7_u1".
			if (TextUtils.isEmpty(paymentInfo.getRoleId())) {
				paymentInfo.setRoleId(getplatformInfo().platformId + "_" + getCurrentUserId());
			}
			if (TextUtils.isEmpty(paymentInfo.getRoleId()) || TextUtils.isEmpty(paymentInfo.getProductName())) {
				LogUtil.d("提交的订单参数不足，支付失败：" + paymentInfo.toString());
				OneSDKUtil.getInstance().onPay(mSdkListener, -31);
			} else {
				requestOrderId(paymentInfo);
			}

		}

	}

	private void requestOrderId(final SDKPaymentInfo payInfo) {
		ChargeData chargeData = new ChargeData();
		// The amount is turned into cents through a decimal string, so 19.99 becomes 1999 without
		// float error; intValue drops any fraction of a cent.
		chargeData.money = new BigDecimal(String.valueOf(payInfo.getMoney())).multiply(new BigDecimal("100")).intValue();
		chargeData.callBackInfo = payInfo.getCallBackStr();
		chargeData.roleId = payInfo.getRoleId();
		// Needs a role cached by createRole, enterGame, upgradRole or beforeGameStop before
		// paying. mCurrentUserInfo is present because sdkPay checked isLogin().
		chargeData.roleName = mRoleInfo.getRoleName();
		chargeData.roleLevel = mRoleInfo.getRoleLevel();
		chargeData.serverName = mRoleInfo.getServerName();
		chargeData.serverId = mRoleInfo.getServerId();
		chargeData.goodsDesc = payInfo.getProductName();
		chargeData.goodsId = payInfo.getGoodsId();
		chargeData.userId = mCurrentUserInfo.userId;
		Args args = new Args();
		args.arg1 = String.valueOf(payInfo.getRate());
		if (payInfo.getExStr() != null) {
			chargeData.filterParam = payInfo.getExStr();
		}
		if (payInfo.getOutOrderNo() != null) {
			chargeData.outOrderNo = payInfo.getOutOrderNo();
		}
		showDialog("");
		LogUtil.d("OneSDK开始下单，ChargeData = " + chargeData.toString());
		// A network failure and a missing orderInfo both report -34, after the loading dialog is
		// hidden.
		mIGetDataImpl.getBtOrderInfo(chargeData, mCurrentUserInfo, args, new OkHttpCallBack<OrderRespData>() {
			@Override
			public void onFailure() {
				LogUtil.d("mIGetDataImpl getBtOrderInfo onFail");
				hideDialog();
				OneSDKUtil.getInstance().onPay(mSdkListener, -34);
			}

			@Override
			public void onResponse(OrderRespData orderRespData) {
				hideDialog();
				if (orderRespData == null || orderRespData.orderInfo == null) {
					OneSDKUtil.getInstance().onPay(mSdkListener, -34);
				} else {
					LogUtil.d("getBtOrderInfo success = " + orderRespData.result.getResultDescr());
					OrderInfo orderInfo = orderRespData.orderInfo;
					Args extData = orderRespData.extData;
					showSdkPay(orderInfo, extData, payInfo);
				}
			}
		});

	}

	/**
	 * Copies the server order into a ChargeResult for the subclass. A null order goes through
	 * onPayFail, which reports -34 on the main thread.
	 */
	protected void showSdkPay(OrderInfo orderInfo, Args extData, SDKPaymentInfo payInfo) {
		if (orderInfo == null) {
			getTargetsdkListener().onPayFail("can not get the orderId", -34);
		} else {
			ChargeResult chargeResult = new ChargeResult();
			chargeResult.produceDesc = orderInfo.goodsDesc;
			chargeResult.notifyUrl = orderInfo.notifyUrl;
			chargeResult.orderId = orderInfo.orderId;
			chargeResult.rate = orderInfo.rate;
			chargeResult.goodsName = orderInfo.currency;
			chargeResult.extData = extData;
			targetSDkPay(payInfo, chargeResult, targetsdkListener);
		}
	}

	@Override
	public void sdkPayHistory() {
		if (!NetworkUtil.isNetworkConnected(ContextUtil.getContext())) {
			LogUtil.d("网络不可用，查询历史购买订单失败");
			OneSDKUtil.getInstance().onPayHistory(mSdkListener, null, -39);
		} else if (!isLogin()) {
			LogUtil.d("查询历史购买订单失败，尚未登录，单机SDK自动调起登录");
			OneSDKUtil.getInstance().onPayHistory(mSdkListener, null, -41);
			mLoginPurpose = LOGIN_2_PAY_HISTORY;
			sdkLogin();
		} else {
			mLoginPurpose = LOGIN_2_NONE;
			checkPayHistoryRecords();

		}
	}

	/**
	 * Asks for at most 1000 records from the last 6 months; getRoleInfo must already hold a role.
	 * An empty list is reported as -40, the same code as a failed request.
	 */
	private void checkPayHistoryRecords() {
		int gameId = ManifestUtil.getIntMetaData(ContextUtil.getContext(), "garvobexId");
		int oneId = ManifestUtil.getIntMetaData(ContextUtil.getContext(), "btoneId");
		int nearestMonth = 6;
		int limit = 1000;
		showDialog("");
		mIGetDataImpl.getPayHistoryRecords(getCurrentUserId(), getRoleInfo().getRoleId(), gameId, oneId, nearestMonth, limit, new OkHttpCallBack<PayHistoryListRespData>() {

			@Override
			public void onFailure() {
				LogUtil.d("getPayHistoryRecords onFailure");
				hideDialog();
				OneSDKUtil.getInstance().onPayHistory(mSdkListener, null, -40);
			}

			@Override
			public void onResponse(PayHistoryListRespData respData) {
				hideDialog();
				if (respData == null || respData.getPayHistoryList() == null || respData.getPayHistoryList().size() == 0) {
					LogUtil.d("getPayHistoryRecords 购买记录为空");
					OneSDKUtil.getInstance().onPayHistory(mSdkListener, null, -40);
				} else {
					ArrayList<PayHistoryList> list = respData.getPayHistoryList();
					String totalStr = "一共" + (list.size()) + "条购买记录";
					ToastUtil.showMessageForShort(totalStr);
					LogUtil.d(totalStr);

					for (PayHistoryList payHistoryList : list) {
						LogUtil.d(payHistoryList.toString());
					}

					OneSDKUtil.getInstance().onPayHistory(mSdkListener, list, 0);
				}

			}
		});
	}

	@Override
	public void createRole(GameRoleInfo roleInfo) {
		LogUtil.p("threadName = ", Thread.currentThread().getName());
		LogUtil.p("threadId = ", Thread.currentThread().getId() + "");
		mRoleInfo = roleInfo;
		if (DebugUtil.getInstance().isLogFlag()) {
			ToastUtil.showMessageForLong("createRole, rolename = " + roleInfo.getRoleName());
		}
		LogUtil.p("createRole = ", roleInfo.toString());
	}

	@Override
	public void enterGame(GameRoleInfo roleInfo) {
		mRoleInfo = roleInfo;
		if (DebugUtil.getInstance().isLogFlag()) {
			ToastUtil.showMessageForLong("enterGame, rolename = " + roleInfo.getRoleName() + "enter game");
		}
		LogUtil.p("startGame = ", roleInfo.toString());
	}

	@Override
	public void upgradRole(GameRoleInfo roleInfo) {
		mRoleInfo = roleInfo;
		if (DebugUtil.getInstance().isLogFlag()) {
			ToastUtil.showMessageForLong("upgradRole, roleLevel =" + roleInfo.getRoleLevel());
		}
		LogUtil.p("upgradRole = ", roleInfo.toString());
	}

	/**
	 * Falls back to landscape when the configuration can't be read.
	 */
	public boolean isLandScape() {
		try {
			return (ContextUtil.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		} catch (Exception e) {
			return true;
		}
	}

	public AppChannelDefine getplatformInfo() {
		return mAppChanelInfo;
	}

	public void setPlatformInfo(AppChannelDefine info) {
		mAppChanelInfo = info;
	}

	/**
	 * Both the flag and the user info are needed, so setLogin(true) alone does not make this true.
	 */
	private boolean isLogin() {
		if (isLogin && mCurrentUserInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	@Override
	public void showBBSpage() {

	}

	@Override
	public void showDeviceTransfer() {

	}

	@Override
	public void showWalletBalance() {
	}

	public OnSDKListener getmSdkListener() {
		return mSdkListener;

	}

	public OneUserInfo getCurrentUserInfo() {
		return mCurrentUserInfo;
	}

	public GameRoleInfo getRoleInfo() {
		return mRoleInfo;
	}

	@Override
	public void showPromotionWeb(final PromotionWebListener listener) {
	}

	public abstract void targetsdkExit(final OnTargetsdkListener targetsdkListener);

	@Override
	public void sdkExit() {
		if (isexitbyExitView()) {
			targetsdkExit(targetsdkListener);
		} else {
			// 显示提示框
			Context context = ContextUtil.getContext();
			String dialog_Msg = "确定退出游戏吗？";
			try {
				dialog_Msg = context.getResources().getString(ResourceUtil.getStringId(context, Exit_Dialog_MSG));
			} catch (Resources.NotFoundException e) {
			}
			String dialog_Title = "温馨提示";
			try {
				dialog_Title = context.getResources().getString(ResourceUtil.getStringId(context, Exit_Dialog_Title));
			} catch (Resources.NotFoundException e) {
			}
			String positiveBtn_text = "是";
			try {
				positiveBtn_text = context.getResources().getString(ResourceUtil.getStringId(context, Exit_Dialog_Confirm));
			} catch (Resources.NotFoundException e) {
			}
			String cancleBtn_text = "否";
			try {
				cancleBtn_text = context.getResources().getString(ResourceUtil.getStringId(context, Exit_Dialog_Cancel));
			} catch (Resources.NotFoundException e) {
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setMessage(dialog_Msg);
			builder.setTitle(dialog_Title);
			builder.setPositiveButton(positiveBtn_text, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					targetsdkExit(targetsdkListener);
				}
			});
			builder.setNegativeButton(cancleBtn_text, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					OneSDKUtil.getInstance().onExit(mSdkListener, -37);
				}
			});
			builder.create().show();
		}

	}

	@Override
	public String getCurrentUserId() {
		String userId = "";
		if (isLogin()) {
			LogUtil.d("userId = " + mCurrentUserInfo.userId);
			userId = mCurrentUserInfo.userId;
		}
		return userId;
	}

	@Override
	public void setRestartFlag(boolean isRestart) {
		this.isSupportReStart = isRestart;
	}

	@Override
	public void beforeGameStop(GameRoleInfo gameRoleInfo) {
		LogUtil.d("beforeGameStop gameRoleInfo" + gameRoleInfo.toString());
		mRoleInfo = gameRoleInfo;
	}

	@Override
	public boolean isShowUserCenterButton() {
		// Read from the btisShowUserCenterBtn manifest value on every call.
		return ManifestUtil.getBooleanMetaData(ContextUtil.getContext(), "btisShowUserCenterBtn");
	}

	@Override
	public void checkCallPermission(AbsPermissionChecker checkBack) {
	}

	@Override
	public void showUI(int go2Code) {
		switch (go2Code) {
		default:
			break;
		}
	}

	@Override
	public String getDevJson() {
		// Delegates to the data layer created in the constructor.
		return mIGetDataImpl.getDevJson();
	}

	@Override
	public void showWebBrowser(Activity activity, String url, boolean isUseBrowser) {
	}

}
