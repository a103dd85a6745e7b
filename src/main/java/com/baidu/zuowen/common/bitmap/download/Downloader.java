package com.baidu.zuowen.common.bitmap.download;

import android.content.Context;

import com.baidu.zuowen.common.async.LoadTask;

import java.io.OutputStream;

/**
 * Base for sources that copy an image's bytes into an output stream and return its expiry time. It
 * holds a Context and default expiry and timeout values that subclasses read through getters.
 * Every default is zero until its setter is called.
 */
public abstract class Downloader {

	/**
	 * StreamDownloader needs this to open "assets/" URIs, so it must be set before such a
	 * download.
	 */
	private Context context;

	// 默认优先使用服务器提供的Expiry
	private long defaultExpiry;
	// 连接超时时间
	private int defaultConnectTimeout;
	// 读取超时时间
	private int defaultReadTimeout;

	/**
	 * 下载图片
	 * @param imageUri 图片的uri
	 * @param os 输出流
	 * @param task 加载任务用于校验状态
	 * @return 图片的过期时间
	 */
	public abstract long download(String imageUri, OutputStream os, LoadTask<?> task);

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Milliseconds; StreamDownloader adds it to the current time for files and for URLs whose
	 * server expiry is missing or past.
	 */
	public void setDefaultExpiry(long defaultExpiry) {
		this.defaultExpiry = defaultExpiry;
	}

	public long getDefaultExpiry() {
		return defaultExpiry;
	}

	public int getDefaultConnectTimeout() {
		return defaultConnectTimeout;
	}

	/**
	 * Passed to URLConnection.setConnectTimeout, where zero, the unset value, means no limit.
	 */
	public void setDefaultConnectTimeout(int defaultConnectTimeout) {
		this.defaultConnectTimeout = defaultConnectTimeout;
	}

	public int getDefaultReadTimeout() {
		return defaultReadTimeout;
	}

	public void setDefaultReadTimeout(int defaultReadTimeout) {
		this.defaultReadTimeout = defaultReadTimeout;
	}

}
