/*
 * Copies an image from an absolute file path, an app asset or a URL into the caller's stream in
 * 4096-byte chunks, reporting progress to the task. It returns an expiry time in milliseconds, or
 * -1 on cancellation or any error. Cancellation means the task is cancelled or has lost its
 * target. The input stream is always closed, while the output stream is flushed but not closed.
 */
package com.baidu.zuowen.common.bitmap.download;

import com.baidu.commonx.util.FileUtils2;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.zuowen.common.async.LoadTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class StreamDownloader extends Downloader {

	@Override
	public long download(String uri, OutputStream os, LoadTask<?> task) {
		long expiresTime = -1;
		// Checked before any file or connection is opened, so a dead task costs nothing.
		if (task == null || task.isCancelled() || task.getTarget() == null) {
			return expiresTime;
		}
		NetworkUtils.prepare();
		BufferedInputStream in = null;
		try {
			URLConnection conn;
            long contentLength = 0;
			if (uri.startsWith("/")) { // file
				FileInputStream fin = new FileInputStream(uri);
				in = new BufferedInputStream(fin);
				expiresTime = System.currentTimeMillis() + getDefaultExpiry();
                // available() serves as the progress total; it is an estimate, not a guaranteed
                // length.
                contentLength = fin.available();
			} else if (uri.startsWith("assets/")) { // assets
				// Strips the 7-character "assets/" prefix, e.g. "assets/a.png" opens "a.png".
				InputStream inputStream = getContext().getAssets().open(
						uri.substring(7, uri.length()));
				in = new BufferedInputStream(inputStream);
				// Assets ship with the app, so they never expire.
				expiresTime = Long.MAX_VALUE;
                contentLength = inputStream.available();
			} else {
				URL url = new URL(uri);
				conn = url.openConnection();
				conn.setConnectTimeout(getDefaultConnectTimeout());
			    conn.setReadTimeout(getDefaultReadTimeout());
				InputStream inputStream = conn.getInputStream();
				in = new BufferedInputStream(inputStream);
				expiresTime = conn.getExpiration();
				// getExpiration() is 0 when the server sends no expiry, which is below now, so the
				// default applies.
				if (expiresTime < System.currentTimeMillis()) {
					expiresTime = System.currentTimeMillis()+ getDefaultExpiry();
				}
                // -1 when the server sends no length; it is passed to updateProgress unchanged.
                contentLength = conn.getContentLength();
			}
			// Opening the connection can block, so the task is checked again before copying.
			if(task.isCancelled() || task.getTarget() == null){
				return -1;
			}
			byte[] buffer = new byte[4096];
			BufferedOutputStream buffOut = new BufferedOutputStream(os);
			int n;
			long total = 0;
			while ((n = in.read(buffer)) != -1) {
				buffOut.write(buffer, 0, n);
				total += n;
				if (task.isCancelled() || task.getTarget() == null) {
					// Returning here leaves a partial copy in the output stream; callers must
					// treat -1 as unusable data.
					return -1;
				}
				task.updateProgress(contentLength, total);
			}
			buffOut.flush();
		} catch (Throwable e) {
			expiresTime = -1;
			Logger2.error(e.getMessage(), e);
		} finally {
			FileUtils2.closeQuietly(in);
		}
		return expiresTime;
	}

}
