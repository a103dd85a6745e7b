/*
 * Sends statistics events to two backends: StatUtils.sendEvent with a key pair, and
 * StatisticsManager.sendEvent with an act_id plus an optional memo given as a JSON object, string
 * or map. The alias methods only forward to onEvent, onEventWithMemo or the three-argument
 * onEventWithJson, and that choice decides whether StatUtils is called at all. encodeCtjId uses
 * the cached device id from getDeviceId to build and encrypt an id string.
 */
package com.baidu.k12edu.utils.stat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.protect.ProtectUtils;
import com.baidu.zuowen.helper.StatUtils;

import java.util.HashMap;

public class StatisticsUtils {
	/**
	 * Filled by getDeviceId on first use; an empty result is fetched again on the next call.
	 */
	public static String cachedDeviceId;
	public final static boolean enabled = true;

	/**
	 * The two sends are gated separately: an empty GrandKey skips only StatUtils, and an empty
	 * actId skips only StatisticsManager, so either, both or neither may fire.
	 */
	public static void onEvent(String GrandKey, String key, String actId) {
		if (!TextUtils.isEmpty(GrandKey)) {
			StatUtils.sendEvent(GrandKey,key);
		}
		if (!TextUtils.isEmpty(actId)) {
			StatisticsManager.getInstance().sendEvent(GrandKey, "act_id", actId);
		}
	}

	/**
	 * Unlike the three-argument onEventWithJson, this passes a null memo along under the memo key.
	 */
	public static void onEventWithMemo(String GrandKey, String key, String actId, JSONObject memo) {
		if (!TextUtils.isEmpty(GrandKey)) {
			StatUtils.sendEvent(GrandKey,key);
		}
		if(!TextUtils.isEmpty(actId)) {
			StatisticsManager.getInstance().sendEvent(GrandKey, "act_id", actId, "memo", memo);
		}
	}

	/**
	 * Aliases under which the pages call onEventWithMemo.
	 */
	public static void onEventWithJson(String GrandKey, String key, String actId, JSONObject memo) {
		onEventWithMemo(GrandKey, key, actId, memo);
	}

	public static void logPageEvent(String GrandKey, String key, String actId, JSONObject memo) {
		onEventWithMemo(GrandKey, key, actId, memo);
	}

	public static void logAction(String GrandKey, String key, String actId) {
		onEvent(GrandKey, key, actId);
	}

	/**
	 * Forwards to the three-argument overload, so StatUtils is never called from here.
	 */
	public static void logEvent(String key, String actId, JSONObject memo) {
		onEventWithJson(key, actId, memo);
	}

	/**
	 * 只允许打JsonObject
	 */
	public static void onEventWithJson(String key, String actId, JSONObject memo) {

		// Nothing is sent without an act id. A null memo drops the memo pair instead of sending
		// null.
		if(!TextUtils.isEmpty(actId)) {
			if(null != memo) {
				StatisticsManager.getInstance().sendEvent(key, "act_id", actId, "memo", memo);
			} else {
				StatisticsManager.getInstance().sendEvent(key, "act_id", actId);
			}
		}
	}

	/**
	 * 
	 * @param key string 日志关键字
	 * @param actId string 日志act_id
	 * @param flagContent string 标记内容
	 * @param filterSwitch  boolean：未使用
	 */
	public static void onEventWithFlag(String key, String actId, String flagContent, boolean filterSwitch) {
		if(!TextUtils.isEmpty(actId)) {
			// Only null drops the memo; an empty flag string is still sent as the memo value.
			if(null != flagContent) {
				StatisticsManager.getInstance().sendEvent(key, "act_id", actId, "memo", flagContent);
			} else {
				StatisticsManager.getInstance().sendEvent(key, "act_id", actId);
			}
		}
	}


	/**
	 * Map类型
	 */
	public static void onEventWithMap(HashMap<String, Object> memo, String key, String actId) {
		if(!TextUtils.isEmpty(actId)) {
			if(null != memo) {
				// The map goes in as a trailing argument rather than under a memo key.
				StatisticsManager.getInstance().sendEvent(key, "act_id", actId, memo);
			} else {
				StatisticsManager.getInstance().sendEvent(key, "act_id", actId);
			}
		}
	}

	/**
	 * 加密日志
	 */
	public static String encodeCtjId(int ctjgid) {
		String ctjd;
		// Encodes only while AppConfig.initialized is false; otherwise the plain decimal id is
		// returned.
		if (!AppConfig.initialized) {
			StringBuilder sb = new StringBuilder();
			int metaLen = String.valueOf(ctjgid).length();
			// Ids up to 9999 get a leading zero: 123 gives "0123-", while 12345 gives "12345-".
			if(ctjgid <= 9999) {
				sb.append("0" + ctjgid).append("-");
			} else {
				sb.append(ctjgid).append("-");
			}
			// Takes 15 minus the id's digit count from the device id. For 123, with 3 digits, 12
			// device-id characters follow "0123-", giving 17 characters in total.
			int deviceIdCount = 15-metaLen;
			if (deviceIdCount <= 0) {
				deviceIdCount = 0;
			}
			// Ten zeros replace the device id when it is empty or shorter than the number of
			// characters needed.
			if (TextUtils.isEmpty(getDeviceId()) || getDeviceId().length() < deviceIdCount || deviceIdCount <= 0) {
				sb.append("0000000000");
			} else {
				String macID = getDeviceId().substring(0, deviceIdCount);
				sb.append(macID);
			}
			ctjd = ProtectUtils.getEncodeData(sb.toString());
			// 加密结果异常时上报
			if (TextUtils.isEmpty(ctjd) || ctjd.length()!=32) {
				// The report carries the plaintext and either the result or a fixed note when the
				// result is null. The result itself is still returned unchanged.
				JSONObject memo = new JSONObject();
				memo.put("act_id ", sb.toString());
				String encodeData = "encodeData length is 0";
				if (ctjd != null) {
					encodeData = ctjd;
				}
				memo.put("encodedata", encodeData);
				StatisticsUtils.onEventWithMemo("StatisticsUtils_getDecodeData", "getDecodeData", NLogConstants.param3261, memo);
			}
			Logger2.log("TAG", "CTJID:" + ctjgid + "   明文:" + sb.toString()+"  decodeDate:"+ctjd);
		} else {
			ctjd = String.valueOf(ctjgid);
		}
		return ctjd;
	}

	/**
	 * Caches the device id from ScreenUtils so that later calls, including the repeated ones in
	 * encodeCtjId, reuse it.
	 */
	public static String getDeviceId(){
		if( TextUtils.isEmpty(cachedDeviceId)){
			cachedDeviceId = ScreenUtils.getDeviceId();
		}
		return cachedDeviceId;
	}
}
