/*
 * Uploads a log payload as one GET request: the text is encoded into a data parameter next to the
 * common request parameters, and the reply goes through SendCallback to the caller's callback. The
 * last URL built is kept so isLastUrl can compare against it.
 */
package com.baidu.commonx.ulog;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.EncodeUtils;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.kaoti.KaotiConstants;

/**
 * 
 * 日志上传
 * 
 */
public class DataSender extends CommonParams {

	public static final String KEY_STATUS = "status";

	private static final String TAG = "PersonalSettingsManager";

	private NetworkDao requestClient = new NetworkDao();

	public String url = "";

	public void sendData(String info, ResultCallback cb) {

		RequestParams params = buildRequestParams(true, true);

		String data = EncodeUtils.encode(info);

		params.put("data", data);

		url = KaotiConstants.ulogFullPath + params.toString();

		requestClient.enqueueGet(TAG, false, url, new SendCallback(this, cb));
	}

	/**
	 * Compares with the full URL of the last upload, query included; before any send the stored
	 * URL is empty.
	 */
	public boolean isLastUrl(String compareUrl) {
		return url.equals(compareUrl);

	}

}
