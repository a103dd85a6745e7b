/*
 * Runs an AsyncTask by handing the given parameters straight to its execute method.
 */
package com.baidu.k12edu.page.qrcode.zxing;

import android.os.AsyncTask;

public final class AsyncTaskExecutor implements TaskExecutor {

	@SuppressWarnings("unchecked")
	@Override
	public <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
		task.execute(params);
	}
}
