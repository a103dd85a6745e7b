/*
 * Volley success callback for splash image downloads that passes each received byte array, with
 * its target path, type and overwrite flag, to a new background FileWriteTask.
 */
package com.baidu.commonx.util.fileio;

import com.android.volley.Response;

class SaveResponseListener implements Response.Listener<byte[]> {
	final SplashImageLoader owner;
	final String filePath;
	final int requestType;
	final boolean overwrite;

	SaveResponseListener(SplashImageLoader owner, String filePath,
			int requestType, boolean overwrite) {
		this.owner = owner;
		this.filePath = filePath;
		this.requestType = requestType;
		this.overwrite = overwrite;
	}

	@Override
	public void onResponse(byte[] response) {
		// owner.new is needed because FileWriteTask is an inner class bound to a SplashImageLoader
		// instance.
		owner.new FileWriteTask(filePath, requestType, overwrite)
				.execute(response);
	}
}
