/*
 * Tracks one WebView page load at a time. onPageStarted marks the load as in progress, shows the
 * loading indicator and schedules a TimeoutTask for 15 seconds later. onPageFinished hides the
 * indicator, notifies the finish callback, reports the elapsed time when no error was seen, and
 * cancels the timer. An error, whether raised by the WebView or posted by the timeout through
 * onReceivedError, blanks the page and shows the error view, but only while a load is marked in
 * progress. The hasError, pageLoading, startTime and currentUrl fields are shared across these
 * callbacks, and they depend on a start arriving before its finish or error.
 */
package com.baidu.k12edu.page.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.page.webview.callback.LoadingIndicator;
import com.baidu.k12edu.page.webview.callback.LoadingStatus;
import com.baidu.k12edu.page.webview.callback.PageFinishListener;

import java.text.DecimalFormat;
import java.util.Timer;

/**
 * <p/>
 * Web页面事件监听和异常处理
 */
public class PageLoadClient extends BaseWebPageClient {
    /**
     * Package-private so that TimeoutTask can reach this activity and post its error report to the
     * UI thread.
     */
    Activity activity;

    private LoadingStatus errorView;
    private LoadingIndicator loadingListener;
    // webview管理类
    private WebViewWrapper webViewManager;

    /**
     * Delay in milliseconds, 15 seconds, before a scheduled TimeoutTask fires.
     */
    public final static int TIMEOUT_MS = 15000;

    /**
     * Created lazily in onPageStarted, then cancelled and set to null by onPageFinished or by the
     * TimeoutTask itself. A cancelled Timer cannot schedule again, so the next start needs the
     * null to build a fresh one.
     */
    protected Timer timer;

    // 页面加载总时长
    private long startTime, endTime;
    /**
     * Load time in seconds, rounded to two decimals, that reportDuration sends.
     */
    private float duration = 0;
    /**
     * Reset at each start. It is set by a load error, an SSL error or a dead activity, and it
     * stops the duration report for that load.
     */
    protected boolean hasError;
    private String currentUrl = null;
    /**
     * 页面是否正在加载
     */
    boolean pageLoading;
    // 页面加载完成的回调函数
    private final PageFinishListener callback;

    public PageLoadClient(WebViewWrapper webViewManager, Activity activity, LoadingIndicator loadingListener, LoadingStatus errorView, PageFinishListener callback) {
        this.activity = activity;
        this.loadingListener = loadingListener;
        this.errorView = errorView;
        this.webViewManager = webViewManager;
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only URLs accepted by isSafeUrl are loaded, and they load in this same view. Other URLs
        // are dropped because the method still returns true.
        if (WebUtils.isSafeUrl(url)) {
            super.shouldOverrideUrlLoading(view, url);
            if (isWebViewAlive(view)) {
                view.loadUrl(url);
            }
        }
        // 返回true均拦截掉url，并强制内嵌打开不走外部浏览器
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        hasError = false;
        startTime = System.currentTimeMillis();
        currentUrl = url;
        pageLoading = true;
        if (isWebViewAlive(view)) {
            // If the activity is no longer alive, the error view is shown instead, and no timeout
            // is scheduled.
            if (activity != null && !WebUtils.isActivityAlive(activity)) {
                hasError = true;
                errorView.show();
            } else {
                hasError = false;
                loadingListener.show();
                if (timer == null) {
                    timer = new Timer();
                }
                if (timer != null) {
                    // A new task is scheduled on each start. onPageFinished cancels the whole
                    // timer, which drops any task still pending.
                    timer.schedule(new TimeoutTask(this, view, url), TIMEOUT_MS);
                }
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hidden on every finish, including finishes that don't match a tracked load.
        loadingListener.hide();
        // The about: case lets the about:blank page loaded by onReceivedError finish normally,
        // even when pageLoading was already cleared.
        if (pageLoading || url.startsWith("about:")) {
            pageLoading = false;
            if (isWebViewAlive(view)) {
                if (callback != null) {
                    callback.onPageFinished(view, url);
                }
                // A failed load is not timed, so only loads without errors reach the duration
                // report.
                if (!hasError) {
                    reportDuration();
                }
                // Cancelling here keeps the pending TimeoutTask from firing an error for a page
                // that has already loaded.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors that arrive when no load is in progress are ignored, including a late timeout.
        if (pageLoading) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (isWebViewAlive(view)) {
                hasError = true;
                reportLoadError(failingUrl);
                // 显示空白页
                view.loadUrl("about:blank");
                loadingListener.hide();
                // 显示错误页面
                errorView.show();
            }
        }
    }

    /**
     * url非空且不是 about:blank
     *
     * @param url
     * @return
     */
    private boolean isValidUrl(String url) {
        return (!TextUtils.isEmpty(url) && !url.equals("about:blank"));
    }

    /**
     * webView未被销毁
     *
     * @param view
     * @return
     */
    private boolean isWebViewAlive(WebView view) {
        // A non-null view is cast to WKWebView, so any other WebView type passed here throws
        // ClassCastException.
        return (view != null && !((WKWebView) view).isDestroyed());
    }

    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler handler,
                                   SslError error) {
        // Marking the error keeps this load out of the duration report. The SSL decision itself is
        // left to the superclass.
        hasError = true;
        super.onReceivedSslError(webview, handler, error);
    }

    /**
     * 上报URL加载失败
     */
    private void reportLoadError(String url) {
            if (!isValidUrl(url)) {
                return;
            }
            try {
                JSONObject msg = new JSONObject();
                msg.put("bd_statistics_url", url);
                msg.put("bd_statistics_webview_network_type", WebUtils.getNetworkType(activity));
                // Failures are sent with param3035, and durations are sent with param3034 under
                // the same event name.
                StatisticsManager.getInstance().sendEvent("bd_statistics_webview_act_h5_statistic", new Object[]{"act_id", NLogConstants.param3035, "memo", msg});
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * 上报URL访问时长
     */
    private void reportDuration() {
            if (!isValidUrl(currentUrl)) {
                return;
            }
            endTime = System.currentTimeMillis();
            // Example: a start of 1000 ms and an end of 3456 ms gives 2.456, which formats as
            // "2.46" and becomes 2.46.
            duration = (endTime - startTime) / 1000.0f;
            duration = Float.valueOf((new DecimalFormat("#.00")).format(duration));
            // A very short load, such as 4 ms, formats as ".00" and parses to 0. It is skipped
            // here.
            if (duration <= 0) {
                return;
            }
            try {
                JSONObject msg = new JSONObject();
                msg.put("bd_statistics_url", currentUrl);
                msg.put("bd_statistics_duration", duration);
                msg.put("bd_statistics_webview_network_type", WebUtils.getNetworkType(activity));
                StatisticsManager.getInstance().sendEvent("bd_statistics_webview_act_h5_statistic", new Object[]{"act_id", NLogConstants.param3034, "memo", msg});
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onLoadTimeout() {
    }
}
