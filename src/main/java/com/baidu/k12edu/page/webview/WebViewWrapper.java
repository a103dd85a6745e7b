package com.baidu.k12edu.page.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.k12edu.page.webview.callback.LoadingIndicator;
import com.baidu.k12edu.page.webview.callback.LoadingStatus;
import com.baidu.k12edu.page.webview.callback.PageFinishListener;
import com.baidu.k12edu.page.webview.callback.PageStartListener;
import com.baidu.k12edu.page.webview.callback.UrlOverrideListener;

/**
 * Holds one WebView set up from a WebViewConfig: JavaScript on, the config's user agent suffix,
 * page loading through PageLoadClient (loading and error views of the config) and JS prompts
 * through SystemWebChromeClient. A prompt goes first to the hosting fragment's bridge
 * (jsPromptHandler), then to the page's own handler (urlOverrideListener). With a
 * PageStartListener, each page finished from an http(s) address hands it the page's HTML.
 */
public class WebViewWrapper {
    /** Name of the JS object that hands the page's HTML back. */
    static final String HTML_SOURCE_OBJECT = "wk_html_source";

    final WKWebView webView;
    final UrlOverrideListener jsPromptHandler;
    final UrlOverrideListener urlOverrideListener;
    final PageFinishListener pageFinishListener;
    final PageStartListener pageStartListener;
    /** The page reports that it has loaded: the loading and error views go away. */
    final PageLoadListener pageLoadListener;
    /** Set once the page has called the JS bridge. */
    boolean receivedJsPrompt;

    public WebViewWrapper(Context context, WebViewConfig config, UrlOverrideListener jsPromptHandler,
                          UrlOverrideListener urlOverrideListener, PageFinishListener pageFinishListener) {
        this(context, config, jsPromptHandler, urlOverrideListener, pageFinishListener, null);
    }

    public WebViewWrapper(Context context, WebViewConfig config, UrlOverrideListener jsPromptHandler,
                          UrlOverrideListener urlOverrideListener, final PageFinishListener pageFinishListener,
                          final PageStartListener pageStartListener) {
        this.jsPromptHandler = jsPromptHandler;
        this.urlOverrideListener = urlOverrideListener;
        this.pageFinishListener = pageFinishListener;
        this.pageStartListener = pageStartListener;
        webView = new WKWebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        String userAgent = config.getString("AppendUserAgent", "");
        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + userAgent);
        }
        if (config.getBoolean(WebViewKeys.KEY_BG_TRANSPARENT, false)) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        final LoadingIndicator loadingView = config.getLoadingView();
        final LoadingStatus errorView = config.getErrorView();
        pageLoadListener = new PageLoadListener() {
            @Override
            public void onLoadReset() {
                loadingView.hide();
                errorView.hide();
            }
        };
        PageFinishListener finished = pageFinishListener;
        if (pageStartListener != null) {
            webView.addJavascriptInterface(new HtmlSource(), HTML_SOURCE_OBJECT);
            finished = new PageFinishListener() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (pageFinishListener != null) {
                        pageFinishListener.onPageFinished(view, url);
                    }
                    // Only a page loaded from its address: the HTML handed on comes back through
                    // loadData, whose finish must not ask again.
                    if (WebUtils.isSafeUrl(url)) {
                        view.loadUrl("javascript:window." + HTML_SOURCE_OBJECT
                                + ".onHtml(document.documentElement.outerHTML)");
                    }
                }
            };
        }
        webView.setWebViewClient(new PageLoadClient(this,
                context instanceof Activity ? (Activity) context : null, loadingView, errorView, finished));
        webView.setWebChromeClient(new SystemWebChromeClient(this));
    }

    public View getView() {
        return webView;
    }

    public void loadUrl(String url) {
        if (!webView.isDestroyed()) {
            webView.loadUrl(url);
        }
    }

    public void loadData(String data, String mimeType, String encoding) {
        if (!webView.isDestroyed()) {
            webView.loadData(data, mimeType, encoding);
        }
    }

    public void setReceiveJsPromptStatus(boolean received) {
        receivedJsPrompt = received;
    }

    public void destroy() {
        webView.destroy();
    }

    /** Receives the page's HTML from the script run when a page finishes. */
    class HtmlSource {
        @JavascriptInterface
        public void onHtml(String html) {
            pageStartListener.onContentReady(webView, html);
        }
    }
}
