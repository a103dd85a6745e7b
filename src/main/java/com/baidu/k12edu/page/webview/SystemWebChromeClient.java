/*
 * A chrome client that uses JavaScript prompt() as the page-to-native bridge. Each prompt is
 * flagged on the wrapper and checked for a pageLoadSuccess action. It is then offered first to the
 * wrapper's jsPromptHandler, and to urlOverrideListener only if the handler declines. Finally it
 * is confirmed. Alerts are forwarded to the finish listener, and database quota requests are
 * always granted a fixed 100 MB.
 */
package com.baidu.k12edu.page.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * WebChromeClient配置
 *
 */
public class SystemWebChromeClient extends WebChromeClient {
    private static final String TAG = "SystemWebChromeClient";

    // 1024*1024*100
    private long quota = 1024*1024*100;

    protected final WebViewWrapper webViewWrapper;
    private Context context;

    public SystemWebChromeClient(WebViewWrapper webViewManager) {
        this.webViewWrapper = webViewManager;
        // Read from the wrapper's webView, so that view must already exist when this client is
        // built.
        this.context = webViewWrapper.webView.getContext();
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // 标记桥调用
        webViewWrapper.setReceiveJsPromptStatus(true);
        // Runs before routing, so a pageLoadSuccess message resets the load listener even if a
        // handler also consumes the prompt.
        handleJsMessage(message);
        // 优先处理Url
        if (!webViewWrapper.jsPromptHandler.shouldOverrideUrl(url, message, defaultValue)) {
            // 再回调Mgr
            if (webViewWrapper.urlOverrideListener != null) {
                webViewWrapper.urlOverrideListener.shouldOverrideUrl(url, message, defaultValue);
            }
        }
        // Confirming and returning true tells WebView that the prompt is handled, so no dialog
        // appears.
        result.confirm();
        return true;
    }

    /**
     * Non-JSON and empty messages are ignored. Only an "action" equal to "pageLoadSuccess" calls
     * onLoadReset. The return value is always null.
     */
    public String handleJsMessage(String message) {
        if(!TextUtils.isEmpty(message)) {
            JSONObject data = null;
            try {
                data = JSON.parseObject(message);
            } catch (RuntimeException e) {
                // 非JSON消息，不处理
            }
            if(data!=null && data.containsKey("action")){
                if(data.get("action").equals("pageLoadSuccess")){
                    webViewWrapper.pageLoadListener.onLoadReset();
                }
            }
        }
        return null;
    }

    @Override
    public void onExceededDatabaseQuota(String url,
                                        String databaseIdentifier,
                                        long currentQuota,
                                        long estimatedSize,
                                        long totalUsedQuota,
                                        WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(quota);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        if (webViewWrapper.pageFinishListener != null) {
            webViewWrapper.pageFinishListener.onPageFinished(view, message);
        }
        // Returning false lets the default alert handling run after the listener is notified.
        return false;
    }
}
