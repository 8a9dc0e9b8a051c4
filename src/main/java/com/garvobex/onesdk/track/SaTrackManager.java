/*
 * Sends analytics events through the SensorsDataAPI client, which this class sets up once with a
 * server URL chosen from the debug config, manifest metadata and string resources. The
 * context-taking SensorsDataAPI.sharedInstance call is made only from the constructor, reached
 * through getInstance; every track call here uses the no-argument form. The instance saTrackEvent
 * methods forward an id and an optional string map directly. The static sensorsTrack overloads go
 * through doVerify2Track, which drops events with an empty id, unparsable JSON text or a reserved
 * property key.
 */
package com.garvobex.onesdk.track;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.garvobex.onesdk.common.constants.RequestUrl;
import com.garvobex.onesdk.common.utils.ContextUtil;
import com.garvobex.onesdk.common.utils.DebugUtil;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.ManifestUtil;
import com.garvobex.onesdk.common.utils.RegularUtil;
import com.garvobex.onesdk.common.utils.ResourceUtil;
import com.garvobex.sensor.analytics.SensorsDataAPI;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SaTrackManager {
	/**
	 * Lazily created singleton: the first caller's Context is used for setup, and contexts passed
	 * to later getInstance calls are ignored.
	 */
	private static SaTrackManager instance;

	public static SaTrackManager getInstance(Context mContext) {
		if (null == instance) {
			instance = new SaTrackManager(mContext);
		}
		return instance;
	}

	private SaTrackManager(Context mContext) {
		ContextUtil.init(mContext);
		initSensorsDataAPI(mContext);
	}

	/**
	 * Debug config 1 uses the url_local_host resource or RequestUrl.TRACK_LOCAL and ignores the
	 * metadata. Config 2 and any other value use the sdkSaServerUrl metadata unless it is "-1"; in
	 * that case they use a built-in host, which a url_dev_host or url_release_host resource
	 * overrides. The suffix is always appended, so a metadata value X yields
	 * X/mobilePusher.action.
	 */
	private String getTrackUrl(Context mContext) {
		String trackUrl;
		String metaData = ManifestUtil.getMetaData(mContext, "sdkSaServerUrl");
		boolean unSetSaServerUrl = metaData.equals("-1");
		switch (DebugUtil.getInstance().getDebugConfig()) {
			case 1:
				try {
					trackUrl = mContext.getResources().getString(
							ResourceUtil.getStringId(mContext, "url_local_host"));
				} catch (Resources.NotFoundException e) {
					trackUrl = RequestUrl.TRACK_LOCAL;
				}
				break;
			case 2:
				if (unSetSaServerUrl) {
					trackUrl = "http://10.17.1.180";
					// When the resource is missing, the empty catch keeps the built-in host
					// assigned just above.
					try {
						trackUrl = mContext.getResources().getString(
								ResourceUtil.getStringId(mContext, "url_dev_host"));
					} catch (Resources.NotFoundException e) {
					}
				} else {
					trackUrl = metaData;
				}
				break;
			default:
				if (unSetSaServerUrl) {
					trackUrl = "http://realtimedata.example";
					// Same fallback as the config 2 case: a missing url_release_host resource
					// leaves the built-in host in place.
					try {
						trackUrl = mContext.getResources().getString(
								ResourceUtil.getStringId(mContext, "url_release_host"));
					} catch (Resources.NotFoundException e) {
					}
				} else {
					trackUrl = metaData;
				}
				break;
		}
		trackUrl = trackUrl + "/mobilePusher.action";
		LogUtil.p("sa_server_Url = " + trackUrl);
		return trackUrl;
	}

	private void initSensorsDataAPI(Context mContext) {
		// This runs only from the constructor, so the URL is resolved at the first getInstance
		// call and later config changes have no effect on it.
		SensorsDataAPI.sharedInstance(mContext,
				getTrackUrl(mContext), "", SensorsDataAPI.DebugMode.DEBUG_OFF);
	}

	public void saTrackEvent(String eventId, boolean isOnlineRequest) {
		try {
			LogUtil.d("saEvent Id  = " + eventId);
			SensorsDataAPI.sharedInstance().track(eventId, isOnlineRequest);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public void saTrackEvent(String eventId, Map<String, String> data, boolean isOnlineRequest) {
		try {
			// A null or empty map sends the event without properties rather than with an empty
			// property set.
			if (data != null && data.size() > 0) {
				LogUtil.d("saEvent Id = " + eventId + ",data=" + data.toString());
				SensorsDataAPI.sharedInstance().track(eventId, data, isOnlineRequest);
			} else {
				LogUtil.d("saEvent Id = " + eventId);
				SensorsDataAPI.sharedInstance().track(eventId, isOnlineRequest);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 数据统计事件，无属性
	 * @param eventId 事件Id
	 * @param isOnlineRequest 是否实时发送，false：累计发送
	 */
	public static void sensorsTrack(String eventId, boolean isOnlineRequest){
		// Passing null sends the event down the no-properties path of doVerify2Track.
		doVerify2Track(eventId, null, isOnlineRequest);
	}

	/**
	 * 数据统计事件，json格式日志
	 * @param eventId 事件Id
	 * @param properties 待发送日志，JSON格式
	 * @param isOnlineRequest 是否实时发送，false：累计发送
	 */
	public static void sensorsTrack(String eventId, Map properties, boolean isOnlineRequest){
		doVerify2Track(eventId, properties, isOnlineRequest);
	}

	/**
	 * 数据统计事件，json格式日志
	 * @param eventId 事件Id
	 * @param properties 待发送日志，JSON格式
	 * @param isOnlineRequest 是否实时发送，false：累计发送
	 */
	public static void sensorsTrack(String eventId, String properties, boolean isOnlineRequest){
		doVerify2Track(eventId, properties, isOnlineRequest);
	}

	/**
	 * 数据统计事件，json格式日志
	 * @param eventId 事件Id
	 * @param properties 待发送日志，JSON格式
	 * @param isOnlineRequest 是否实时发送，false：累计发送
	 */
	public static void sensorsTrack(String eventId, JSONObject properties, boolean isOnlineRequest){
		doVerify2Track(eventId, properties, isOnlineRequest);
	}

	/**
	 * 针对不同类型的属性值做判空判断，空直接过滤，非空执行track操作
	 */
	private static void doVerify2Track(String eventId, Object properties, boolean isOnlineRequest){
		// A null or empty id logs an error and the event is not sent at all.
		if (TextUtils.isEmpty(eventId)){
			LogUtil.e("事件id为空，统计失败");
			return;
		}
		// 没有属性值时直接执行 track
		if(null == properties){
			LogUtil.d("sensorsTrack Id = " + eventId);
			SensorsDataAPI.sharedInstance().track(eventId, isOnlineRequest);
			return;
		}

		// 当属性值为字符串时，判空并检查是否为合法 JSON 格式
		if(properties instanceof String){
			String jsonStr = String.valueOf(properties);
			// An empty string is treated like null, so the event goes out without properties.
			if(TextUtils.isEmpty(jsonStr)){
				LogUtil.d("sensorsTrack Id = " + eventId);
				SensorsDataAPI.sharedInstance().track(eventId, isOnlineRequest);
			}else {
				try{
					// Text that is not a JSON object throws here; the catch below logs it and
					// drops the event instead of sending it without properties.
					JSONObject jsonObject = new JSONObject(jsonStr);
					if(isKeyValid(eventId, jsonObject)){
						LogUtil.d("sensorsTrack Id = " + eventId + ", data: " + jsonObject.toString());
						SensorsDataAPI.sharedInstance().track(eventId, jsonObject, isOnlineRequest);
					}
				}catch (Exception e){
					LogUtil.e("字符串格式错误, " + jsonStr);
					e.printStackTrace();
				}
			}
		}else if(properties instanceof Map){
			// Raw Map keys may be of any type; isKeyValid checks their String.valueOf form.
			Map map = (Map)properties;
			if(isKeyValid(eventId, map)){
				LogUtil.d("sensorsTrack Id = " + eventId + ", data: " + map.toString());
				SensorsDataAPI.sharedInstance().track(eventId, map, isOnlineRequest);
			}
		}else if(properties instanceof JSONObject){
			JSONObject jsonObject = (JSONObject)properties;
			if(isKeyValid(eventId, jsonObject)){
				LogUtil.d("sensorsTrack Id = " + eventId + jsonObject.toString());
				SensorsDataAPI.sharedInstance().track(eventId, jsonObject, isOnlineRequest);
			}
		}else {
			// Any other type, such as an Integer, is ignored and the event is sent without
			// properties.
			LogUtil.d("sensorsTrack Id = " + eventId);
			SensorsDataAPI.sharedInstance().track(eventId, isOnlineRequest);
		}

	}

	/**
	 * 合法性校验，当 key 的值为 SDK 使用字段时统计事件失败
	 * @param eventId
	 * @param properties
	 * @return 合法返回true，不合法返回false
	 * 统计事件不能使用的 key：
	 * city,
	 * country,
	 * IP,
	 * ext,
	 * province,
	 * carrier,
	 * date,
	 * datetime,
	 * distinct_id,
	 * event,
	 * eventId,
	 * events,
	 * first_id,
	 * gameVersionName,
	 * id,
	 * isFirstDay,
	 * manufacturer,
	 * model,
	 * original_id,
	 * packageName,
	 * properties,
	 * second_id,
	 * staticsSdkVersion,
	 * time,
	 * users,
	 * dataAppId,
	 * eventId,
	 * imei,
	 * imsi,
	 * logTime,
	 * platformId,
	 * terminal,
	 * topicId,
	 * topicName
	 */
	private static boolean isKeyValid(String eventId, Object properties){
		if(properties instanceof JSONObject){
			JSONObject jsonObject = (JSONObject)properties;
			Iterator it = jsonObject.keys();
			while (it.hasNext()){
				String key = (String) it.next();
				// RegularUtil.isContainStr decides whether a key collides, using this alternation
				// pattern. The loop returns false at the first matching key, so one reserved key
				// drops the whole event and later keys go unchecked.
				if(RegularUtil.isContainStr(key, "city|country|IP|ext|province|carrier|date|datetime|distinct_id|event|eventId|events|" +
						"first_id|gameVersionName|id|isFirstDay|manufacturer|model|original_id|packageName|properties|" +
						"second_id|staticsSdkVersion|time|users|dataAppId|eventId|imei|imsi|logTime|platformId|terminal|topicId|topicName")){
					LogUtil.p("统计事件key值不合法，统计失败。eventId："+eventId+"，包含SDK占用key："+key);
					return false;
				}
			}
		}else if(properties instanceof Map){
			Map map = (Map)properties;
			for (Object obj : map.entrySet()) {
				Map.Entry entry = (Map.Entry) obj;
				// String.valueOf turns a null key into "null" instead of throwing.
				String key = String.valueOf(entry.getKey());
				if(RegularUtil.isContainStr(key, "city|country|IP|ext|province|carrier|date|datetime|distinct_id|event|eventId|events|" +
						"first_id|gameVersionName|id|isFirstDay|manufacturer|model|original_id|packageName|properties|" +
						"second_id|staticsSdkVersion|time|users|dataAppId|eventId|imei|imsi|logTime|platformId|terminal|topicId|topicName")){
					LogUtil.p("统计事件key值不合法，统计失败。eventId："+eventId+"，包含SDK占用key："+key);
					return false;
				}
			}
		}else{
			// Types other than JSONObject and Map cannot be checked, so they are rejected.
			LogUtil.p("统计事件key值不合法，格式错误，无法解析字段是否符合发送条件。"+properties.toString());
			return false;
		}
		return true;
	}
}
