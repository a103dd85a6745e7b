/*
 * Wraps a BaseWebview in the pull-to-refresh base so it can be pulled vertically, and forwards
 * loading, tag and destroy calls to the inner web view. Both constructors end in initView, which
 * registers a shared static refresh listener and a per-instance chrome client, sets the labels and
 * background, and caches the inner view in webView. The base class asks isReadyForPullStart and
 * isReadyForPullEnd whether the web content is scrolled to its top or bottom before a pull can
 * begin. Saved state is passed to the inner web view as well as to the base.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

/**
 * 详情页卡片 WebView 容器，支持下拉刷新
 */
public class KaotiDetailPullToRefreshWebview extends PullToRefreshBase<BaseWebview> {
    private static final String TAG = "KaotiDetailPullToRefreshWebview";
    /**
     * One static instance is registered on every card of this type.
     */
    private static final OnRefreshListener<BaseWebview> REFRESH_LISTENER =
            new PullRefreshReloadListener();

    private Context context;
    /**
     * Created once per wrapper and bound to it.
     */
    private final WebChromeClient chromeClient = new KaotiDetailChromeClient(this);
    private BaseWebview webView;

    @Override
    protected BaseWebview createRefreshableView(Context context, AttributeSet attrs) {
        return createWebView(context, attrs);
    }

    public KaotiDetailPullToRefreshWebview(Context context) {
        // This constructor also sets the refresh mode (pull from start) and the flip animation;
        // refreshableView already exists once super returns.
        super(context, Mode.PULL_FROM_START, AnimationStyle.FLIP);
        setOnRefreshListener(REFRESH_LISTENER);
        refreshableView.setWebChromeClient(chromeClient);

        initView(context);
        getHeaderLayout().setTextColor(getResources().getColorStateList(R.color.color_ffaaacb0));
    }

    public KaotiDetailPullToRefreshWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        getHeaderLayout().setTextColor(getResources().getColorStateList(R.color.color_ffaaacb0));
    }

    @Override
    public final Orientation getPullOrientation() {
        return Orientation.VERTICAL;
    }

    protected BaseWebview createWebView(Context context, AttributeSet attrs) {
        BaseWebview webView = new BaseWebview(context, attrs);
        // Gives the inner web view a fixed id.
        webView.setId(R.id.webview);

        return webView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the top can start only when the page is scrolled fully to the top.
        return refreshableView.getScrollY() == 0;
    }

    @SuppressLint("FloatMath")
    @Override
    protected boolean isReadyForPullEnd() {
        // getContentHeight is in CSS pixels, so it is multiplied by the scale to get screen
        // pixels. E.g. content 1000 at scale 1.5 gives 1500; with a view height of 800 the pull
        // end is ready once scrollY reaches 700.
        float exactContentHeight = FloatMath.floor(refreshableView.getContentHeight()
                * refreshableView.getScale());
        return refreshableView.getScrollY() >= (exactContentHeight - refreshableView
                .getHeight());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the web view's own state, such as its back/forward list, after the base class
        // has restored its state.
        refreshableView.restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle saveState) {
        super.onSaveInstanceState(saveState);
        refreshableView.saveState(saveState);
    }

    private void initView(Context context) {
        this.context = context;
        // For the AttributeSet constructor this is the only place the listener and chrome client
        // are registered.
        setOnRefreshListener(REFRESH_LISTENER);
        refreshableView.setWebChromeClient(chromeClient);
        setBackgroundColor(getResources().getColor(R.color.color_ffeff1f5));
        // The forwarding methods below all use this cached reference, so they work only after
        // initView has run.
        webView = getRefreshableView();
        // Turns off pulls that start from over-scroll.
        setPullToRefreshOverScrollEnabled(false);
        setPullLabel(this.context.getString(R.string.pulltofresh_start_pull));
        setRefreshingLabel(this.context.getString(R.string.pulltofresh_refreshing));
        setReleaseLabel(this.context.getString(R.string.pulltofresh_refresh_release));
    }

    /**
     * Replaces the KaotiDetailChromeClient set in initView.
     */
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        webView.setWebChromeClient(webChromeClient);
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void setTag(Object object) {
        webView.setTag(object);
    }

    @Override
    public Object getTag() {
        return webView.getTag();
    }

    /**
     * After destroy, the other forwarding methods should not be used.
     */
    public void destroyWebView() {
        webView.destroy();
    }
}
