/*
 * Wraps a subclass-built web view in a vertical pull-to-refresh layout. The base class creates the
 * web view through createRefreshableView, which asks the subclass's createView. initWebView then
 * installs the refresh listener, the progress chrome client, the background and the pull labels.
 * It also keeps the web view for the loading, client and tag methods that forward to it. A pull
 * from the start is allowed at the top of the page, and a pull from the end once the scaled
 * content bottom is in view. Saved state stores the web view's own state alongside the base state.
 */
package com.baidu.k12edu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

/**
 * 基本包含WebView 的下拉刷新组件
 * 
 * 
 * @param <T> the WebView
 */
public abstract class BasePullToRefreshWebview<T extends BaseWebview> extends PullToRefreshBase<T> {
  private static final String TAG = "BasePullToRefreshWebview";

  private T webView;// WebView
  private Context context;

  /**
   * Field initializers run after super(...) returns, so these objects exist by the time the
   * constructor bodies use them.
   */
  private final OnRefreshListener<T> refreshListener = new WebviewRefreshListener(this);

  private final WebChromeClient chromeClient = new ProgressWebChromeClient(this);

  public BasePullToRefreshWebview(Context context) {
    super(context, Mode.PULL_FROM_START, AnimationStyle.FLIP);
    // The one-argument constructor sets the listener and chrome client here and again in
    // initWebView; the result is the same.
    setOnRefreshListener(refreshListener);
    // 进度条
    this.mRefreshableView.setWebChromeClient(chromeClient);
    initWebView(context);

    getHeaderLayout().setTextColor(getResources().getColorStateList(R.color.color_ffaaacb0));
  }

  public BasePullToRefreshWebview(Context context, AttributeSet attrs) {
    super(context, attrs);
    initWebView(context);

    getHeaderLayout().setTextColor(getResources().getColorStateList(R.color.color_ffaaacb0));
  }

  public BasePullToRefreshWebview(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initWebView(context);

    getHeaderLayout().setTextColor(getResources().getColorStateList(R.color.color_ffaaacb0));
  }

  /** The web view of a subclass; it must be a T. */
  protected abstract View createView(Context context, AttributeSet attrs);

  @Override
  protected T createRefreshableView(Context context, AttributeSet attrs) {
    // At run time the cast checks only the BaseWebview bound, so createView must return one or a
    // ClassCastException follows.
    return (T) createView(context, attrs);
  }

  @Override
  public final Orientation getPullToRefreshScrollDirection() {
    return Orientation.VERTICAL;
  }

  @Override
  protected boolean isReadyForPullStart() {
    // Ready only when the page is scrolled to the very top.
    return mRefreshableView.getScrollY() == 0;
  }

  @SuppressLint("FloatMath")
  @Override
  protected boolean isReadyForPullEnd() {
    float exactContentHeight = mRefreshableView.getContentHeight();
    // Content height is in unscaled units. For example, 1000 at scale 1.5 gives 1500, and with an
    // 800-pixel view the end is ready once scrollY reaches 700.
    float contentHeight = (float) Math.floor(exactContentHeight * mRefreshableView.getScale());

    return mRefreshableView.getScrollY() >= (contentHeight - mRefreshableView.getHeight());
  }

  @Override
  protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    super.onPtrRestoreInstanceState(savedInstanceState);
    // Restores from the same bundle that the save method filled after the base state.
    this.mRefreshableView.restoreState(savedInstanceState);
  }

  @Override
  protected void onPtrSaveInstanceState(Bundle outState) {
    super.onPtrSaveInstanceState(outState);
    this.mRefreshableView.saveState(outState);
  }

  private void initWebView(Context context) {
    this.context = context;

    setOnRefreshListener(refreshListener);
    // 进度条
    this.mRefreshableView.setWebChromeClient(chromeClient);

    setBackgroundColor(getResources().getColor(R.color.color_ffeff1f5));

    // Relies on the base constructor having already created the refreshable view.
    webView = getRefreshableView();

    // 禁止下拉时的过度滚动
    setPullToRefreshOverScrollEnabled(false);

    // Init Text
    setPullLabel(context.getString(R.string.pulltofresh_start_pull));
    setRefreshingLabel(context.getString(R.string.pulltofresh_refreshing));
    setReleaseLabel(context.getString(R.string.pulltofresh_refresh_release));
  }

  public void setWebChromeClient(WebChromeClient client) {
    webView.setWebChromeClient(client);
  }

  public void setWebViewClient(WebViewClient client) {
    webView.setWebViewClient(client);
  }

  public void loadUrl(String url) {
    webView.loadUrl(url);
  }

  public void loadData(String data, String mimeType, String encoding) {
    webView.loadData(data, mimeType, encoding);
  }

  public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding,
      String historyUrl) {
    webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
  }

  @Override
  public void setTag(Object tag) {
    // The tag is stored on the inner web view, not on this layout.
    webView.setTag(tag);
  }

  public void destroyWebView() {
    // After destroy, the loading and client methods of this wrapper must not be called.
    this.webView.destroy();
  }
}
