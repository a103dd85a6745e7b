/*
 * Loads the check-in page when posted by CheckInActivity. It configures the WebViewFragment with
 * transparent loading and error views and hooks in the script-prompt and page-finished handlers.
 * It then schedules DelayedReloadTask 300 ms later and sends the page-opened statistic.
 */
package com.baidu.k12edu.main.personal;

import android.os.Handler;

import com.baidu.k12edu.page.webview.WebViewConfig;
import com.baidu.k12edu.page.webview.loadingstatusview.LoadingTransErrorView;
import com.baidu.k12edu.page.webview.loadingstatusview.LoadingTransView;

class CheckInLoadTask implements Runnable {
    final CheckInActivity activity;

    CheckInLoadTask(CheckInActivity a) {
        activity = a;
    }

	@Override
	public void run() {
		WebViewConfig config = new WebViewConfig();
		config.setLoadingErrorView(new LoadingTransErrorView(activity));
		config.putBoolean("bgTransparent", true);
		config.putBoolean("isComplexClent", true);
		config.setLoadingView(new LoadingTransView(activity));

		// Reads activity.url, which initView sets before posting this task.
		activity.webViewFragment.initWebViewNoBridge(config, "CheckInActivity", new JsPromptHandler(this), new PageFinishedCallback(this), activity.url);

		// A handler created here uses the current thread's looper, which is the main one because
		// this task is posted to it.
		new Handler().postDelayed(new DelayedReloadTask(this), 300);
		activity.sendOpenedStat();
	}
}
