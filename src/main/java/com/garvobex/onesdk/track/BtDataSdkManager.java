/*
 * Checks the event id, fetches the app context, builds a property map holding the optional
 * description and hands both to SaTrackManager. The one-argument form is the two-argument form
 * with no description.
 */
package com.garvobex.onesdk.track;

import android.content.Context;
import android.text.TextUtils;

import com.garvobex.onesdk.common.utils.ContextUtil;
import com.garvobex.onesdk.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the SDK's base events (ids in track.constants.EventId) through SaTrackManager, each sent
 * at once. The context is the one ContextUtil holds; with none yet, the event is dropped.
 */
public class BtDataSdkManager {
	private static BtDataSdkManager instance;

	/**
	 * Created on the first call; every later call returns that same object.
	 */
	public static BtDataSdkManager getInstance() {
		if (null == instance) {
			instance = new BtDataSdkManager();
		}
		return instance;
	}

	private BtDataSdkManager() {
	}

	public void submitBaseEventData(String eventId) {
		submitBaseEventData(eventId, null);
	}

	/**
	 * @param eventId 事件Id
	 * @param msg 事件描述，非空时作为属性 des 发送
	 */
	public void submitBaseEventData(String eventId, String msg) {
		if (TextUtils.isEmpty(eventId)) {
			LogUtil.e("事件id为空，统计失败");
			return;
		}
		Context context = ContextUtil.getContext();
		if (context == null) {
			LogUtil.e("context is null, base event " + eventId + " is not sent");
			return;
		}
		// With a null or empty msg the map stays empty, and the event is passed on with no des
		// entry.
		Map<String, String> data = new HashMap<>();
		if (!TextUtils.isEmpty(msg)) {
			data.put("des", msg);
		}
		SaTrackManager.getInstance(context).saTrackEvent(eventId, data, true);
	}
}
