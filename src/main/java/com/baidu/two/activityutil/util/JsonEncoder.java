package com.baidu.two.activityutil.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.two.activityutil.config.ActivityExtraKeys;
import com.baidu.two.activityutil.model.ActivityInfoSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Builds the JSON "extra" of a recorded page or item click: the class name, the position, and
 * the data that the page reported (ActivityUtilAgent2.reportActivityData) or that the item gives.
 */
public class JsonEncoder {

	private static final Map<Object, Map<String, String>> pageData =
			Collections.synchronizedMap(new WeakHashMap<Object, Map<String, String>>());

	public static void encodeActivity(Activity activity, Map<String, String> data) {
		pageData.put(activity, data);
	}

	public static void encodeFragment(Fragment fragment, Map<String, String> data) {
		pageData.put(fragment, data);
	}

	public static String encode(Activity activity) throws JSONException {
		return encodePage(activity);
	}

	public static String encode(Fragment fragment) throws JSONException {
		return encodePage(fragment);
	}

	public static String encode(View view, String position, Object item) throws JSONException {
		JSONObject json = new JSONObject();
		json.put(ActivityExtraKeys.CLASS_NAME, view.getClass().getName());
		json.put(ActivityExtraKeys.POSITION, position);
		if (item instanceof ActivityInfoSource) {
			put(json, ((ActivityInfoSource) item).toMap());
		}
		return json.toString();
	}

	private static String encodePage(Object page) throws JSONException {
		JSONObject json = new JSONObject();
		json.put(ActivityExtraKeys.CLASS_NAME, page.getClass().getName());
		put(json, pageData.get(page));
		return json.toString();
	}

	private static void put(JSONObject json, Map<String, String> data) throws JSONException {
		if (data != null) {
			for (Map.Entry<String, String> entry : data.entrySet()) {
				json.put(entry.getKey(), entry.getValue());
			}
		}
	}
}
