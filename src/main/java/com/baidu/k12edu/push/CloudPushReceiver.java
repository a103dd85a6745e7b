package com.baidu.k12edu.push;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.List;

/**
 * Push SDK callbacks. Each one builds a text summary and passes it to showMessage, which currently
 * does nothing, so these callbacks have no visible effect.
 */
public class CloudPushReceiver extends PushMessageReceiver {

	/** TAG to Log */
	public static final String TAG = CloudPushReceiver.class.getSimpleName();

	/**
	 * 绑定请求的结果回调。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		// The summary includes every argument, even when errorCode reports a failure. The bind
		// result is not checked or stored here.
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		showMessage(context, responseString);

	}

	/**
	 * 接收透传推送的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		// Null or empty custom content skips parsing. A parse failure is reported to
		// ExceptionUploader and never stops showMessage from running.
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = JSON.parseObject(customContentString);
				// The value read for "mykey" is discarded, so only a parse error has any effect.
				if (customJson.containsKey("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				String tagString = TAG+"-onMessage()";
				ExceptionUploader.getInstance().uploadDetailMessage(tagString, e.getMessage());
			}
		}
		showMessage(context, messageString);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		// Same parsing and error reporting as onMessage, with a different upload tag.
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = JSON.parseObject(customContentString);
				if (customJson.containsKey("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				String tagString = TAG+"-onNotificationClicked()";
				ExceptionUploader.getInstance().uploadDetailMessage(tagString, e.getMessage());
			}
		}
		showMessage(context, notifyString);
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		showMessage(context, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		showMessage(context, responseString);

	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {

		// Unlike the other tag callbacks, requestId is left out of this summary.
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		showMessage(context, responseString);
	}

	/**
	 * 解绑定结果的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		showMessage(context, responseString);
	}

	/**
	 * 消息输出，当前为空实现
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            消息内容
	 */
	private void showMessage(Context context, String message) {
	}

	/**
	 * Same parsing and error reporting as onMessage, for a notification that arrives but is not
	 * clicked.
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		String notifyString = "onNotificationArrived  title=\"" + title
				+ "\" description=\"" + description + "\" customContent=" + customContentString;
		// Only malformed JSON is caught. Other runtime exceptions propagate to the caller.
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = JSON.parseObject(customContentString);
				if (customJson.containsKey("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				String tagString = TAG+"-onNotificationArrived()";
				ExceptionUploader.getInstance().uploadDetailMessage(tagString, e.getMessage());
			}
		}
		showMessage(context, notifyString);
	}

}
