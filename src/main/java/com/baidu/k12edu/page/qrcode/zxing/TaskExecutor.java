package com.baidu.k12edu.page.qrcode.zxing;

import android.os.AsyncTask;

/**
 * Runs an AsyncTask with its parameters (AsyncTaskExecutor runs it on the default executor).
 */
public interface TaskExecutor {

	<T> void execute(AsyncTask<T, ?, ?> task, T... params);
}
