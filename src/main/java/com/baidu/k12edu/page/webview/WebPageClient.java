/*
 * Drives one WebView's page loads and their loading and error views. onPageStarted resets the
 * state and shows the loading view; with network available it posts a LoadTimeoutTask on a
 * main-thread Handler to run after TIMEOUT_MS, and without network it shows the error page at
 * once. Errors and timeouts meet in showErrorPage, which cancels queued tasks, shows the error
 * view and posts an ErrorPageTask that blanks the page. The package-private flags active,
 * errorShown and loadPending are shared with those tasks and with the WebView callbacks.
 */
package com.baidu.k12edu.page.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.baidu.commonx.util.NetworkUtils;
import com.baidu.k12edu.page.webview.callback.LoadingIndicator;
import com.baidu.k12edu.page.webview.callback.LoadingStatus;
import com.baidu.k12edu.page.webview.callback.PageFinishListener;

import java.text.DecimalFormat;

public class WebPageClient extends BaseWebPageClient {
    /**
     * Delay in milliseconds before LoadTimeoutTask runs after a page starts loading, that is 15
     * seconds.
     */
    public static final int TIMEOUT_MS = 15000;
    public static final int POLL_DELAY_MS = 2000;
    public static final int MAX_RETRIES = 3;

    /**
     * 上下文activity
     */
    private Activity activity;

    /**
     * 加载框
     */
    private LoadingIndicator loadingView;

    /**
     * 错误框
     */
    private LoadingStatus errorView;

    /**
     * 页面加载结束的回调
     */
    private final PageFinishListener callback;

    /**
     * 消息机制,借助loop来实现异步任务
     */
    Handler handler = null;

    /**
     * 开始加载的时间
     */
    private long startTime;

    /**
     * WebView 加载结束时间
     */
    private long endTime;

    /**
     * 访问一个webview链接的时长 单位为秒
     */
    private float loadSeconds = 0;

    /**
     * 是否已超时
     */
    private boolean timedOut = false;

    /**
     * 错误页面是否有显示
     */
    boolean errorShown = false;

    /**
     * 当前加载的地址
     */
    private String currentUrl = null;

    /**
     * 异步任务
     */
    private Runnable pendingTask = null;

    /**
     * 加载超时任务
     */
    private Runnable loadTimeoutTask = null;

    /**
     * 重试次数
     */
    private int retryCount = 0;

    /**
     * 超时任务是否仍需执行
     */
    boolean active = true;

    /**
     * Consulted through canShowPage on whether the page may be shown.
     */
    private WebViewHost host;

    public WebPageClient(WebViewHost host, Activity activity, LoadingIndicator loadingView, LoadingStatus errorView,
                         PageFinishListener callback, boolean isComplexClient) {
        this.activity = activity;
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.callback = callback;
        this.host = host;
    }

    /**
     * 重置加载状态
     */
    public void resetState() {
        // Leaves active, currentUrl and loadPending unchanged; onPageStarted sets those itself.
        timedOut = false;
        errorShown = false;
        startTime = 0;
        endTime = 0;
        retryCount = 0;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (WebUtils.isSafeUrl(url)) {
            if (isLoadable(view)) {
                view.loadUrl(url);
            }
            super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        resetState();
        active = true;
        currentUrl = url;
        loadingView.show();
        // With a known activity and no network, no timer is scheduled and the error page appears
        // immediately.
        if (activity == null || retryCount != 0 || NetworkUtils.isNetworkAvailable(activity)) {
            startTime = System.currentTimeMillis();
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            } else {
                // Cancelling the earlier load's timer before posting a new one keeps a single
                // LoadTimeoutTask queued per client.
                handler.removeCallbacks(loadTimeoutTask);
            }
            loadTimeoutTask = new LoadTimeoutTask(this, view, url);
            handler.postDelayed(loadTimeoutTask, TIMEOUT_MS);
            super.onPageStarted(view, url, favicon);
            loadPending = true;
        } else {
            showErrorPage(view);
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // about: pages, such as the about:blank loaded by ErrorPageTask, notify the listener even
        // when no timed load is pending; otherwise only the first finish after a start does.
        if (loadPending || url.startsWith("about:")) {
            loadPending = false;
            if (callback != null) {
                callback.onPageFinished(view, url);
            }
        }

    }

    boolean loadPending;

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors reported after onPageFinished has cleared the pending flag are ignored.
        if (loadPending) {
            showErrorPage(view);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && !url.equals("about:blank");
    }

    boolean isLoadable(WebView webview) {
        // The view must be a WKWebView; any other WebView type makes the cast throw.
        return webview != null && !((WKWebView) webview).isDestroyed();
    }

    /**
     * Cancels both queued tasks, records the timeout and hides both views without showing an
     * error.
     */
    private void markTimedOut(WebView view) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(pendingTask);
        handler.removeCallbacks(loadTimeoutTask);
        timedOut = true;
        errorView.hide();
        loadingView.hide();
    }

    /**
     * 显示错误页面
     */
    final void showErrorPage(WebView webview) {
        // The Handler is created lazily on the main looper, so queued tasks run on the thread that
        // WebView calls require.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(pendingTask);
        handler.removeCallbacks(loadTimeoutTask);
        // Posted instead of run inline, so the blanking happens after the current callback
        // returns.
        handler.post(new ErrorPageTask(this, webview));
        errorView.show();
        loadingView.hide();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        timedOut = false;
        super.onReceivedSslError(view, handler, error);
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public boolean isLoadingNormally() {
        return !(timedOut || errorShown);
    }

    void checkResult(String url) {
        if (!isValidUrl(url)) {
            return;
        }
    }

    /**
     * 计算一次请求花费的时间
     */
    private void computeLoadTime() {
        if (isValidUrl(currentUrl)) {
            endTime = System.currentTimeMillis();// 结束时间 单位为毫秒
            // Example: a start of 1000 ms and an end of 3456 ms give 2.456 s, which is formatted
            // as "2.46".
            loadSeconds = ((float) (endTime - startTime)) / 1000;// 时间差转换成秒
            DecimalFormat df = new DecimalFormat("#.00");
            String fmt = df.format(loadSeconds);
            // Locales with a decimal comma format the value as "2,46"; Float.valueOf accepts only
            // a dot, so the comma is swapped back.
            if (fmt.contains(",")) {
                fmt = fmt.replace(',', '.');
            }
            loadSeconds = Float.valueOf(fmt);
            if (loadSeconds <= 0) {
            }
        }
    }

    @Override
    public void onLoadTimeout() {
        // A load that has already timed out or shown its error page makes this a no-op.
        if (timedOut || errorShown) {
            return;
        }
        // Clearing active makes a LoadTimeoutTask that is still queued return without showing the
        // error page.
        active = false;
        loadingView.hide();
        timedOut = true;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(pendingTask);
        handler.removeCallbacks(loadTimeoutTask);
        computeLoadTime();

    }

    final boolean canShowPage(WebView webview) {
        // A destroyed or missing view is never shown, whatever the host answers.
        return isLoadable(webview) ? host.canShowPage() : false;
    }
}
