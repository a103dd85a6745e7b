/*
 * Downloads a splash image as raw bytes and saves it to a file. requestSplashImage adds a
 * ByteArrayRequest to the Volley queue held by NetworkDao, with a success listener and an error
 * listener attached. On success, the listener starts a FileWriteTask that writes the bytes off the
 * main thread, while errors are ignored.
 */
package com.baidu.commonx.util.fileio;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.page.splash.splashimage.ByteArrayRequest;

public class SplashImageLoader {

	private NetworkDao networkManager = null;
	private static SplashImageLoader instance = null;
	private ByteArrayRequest request;

	/**
	 * doInBackground writes params[0] through FileIOHelper.writeBytesToFile, and onPostExecute
	 * hands the result to onResult on the main thread.
	 */
	class FileWriteTask extends AsyncTask<byte[], Void, Integer> {
		private String filePath;
		private int requestType;
		private boolean overwrite = false;

		@Override
		protected Integer doInBackground(byte[]... params) {
			return this.writeFile(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			onResult(result);
		}

		FileWriteTask(String path, int type, boolean forced) {
			filePath = path;
			requestType = type;
			overwrite = forced;
		}

		protected Integer writeFile(byte[]... params) {

			FileIOHelper.writeBytesToFile(params[0], filePath, overwrite);

			// Returns 0 in every case; the boolean returned by writeBytesToFile is not passed on.
			return 0;
		}

		protected void onResult(Integer result) {

		}
	}

	public SplashImageLoader getInstance() {
		// Creates the shared instance on the first call; later calls return that same instance.
		if (instance == null) {
			instance = new SplashImageLoader();
		}

		return instance;
	}

	public SplashImageLoader() {
		networkManager = new NetworkDao();
	}

	public boolean requestSplashImage(String url, String filePath, int method,
									  int requestType, boolean overwrite) {
		// A null or empty url returns false without building a request.
		if (TextUtils.isEmpty(url)) {
			return false;
		}

		request = new ByteArrayRequest(method, url, new SaveResponseListener(
				SplashImageLoader.this, filePath, requestType, overwrite),
				new ErrorIgnoringListener(SplashImageLoader.this), null);
		networkManager.getRequestQueue().add(request);

		// true only means the request was queued, not that the image was saved.
		return true;
	}
}
