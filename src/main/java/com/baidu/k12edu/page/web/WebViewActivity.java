/*
 * Shows a web page whose url and optional title come as intent extras, with an optional login gate
 * and an option to stop back navigation through page history. initViews reads the extras, checks
 * login, wires the views to the inner WebClient and then calls loadUrl. loadUrl and the client
 * share the loading and empty views, switching them as loads start, finish or fail. The client's
 * pageError flag carries an error from onReceivedError to the next onPageFinished, so the empty
 * view stays up after a failed load.
 */
package com.baidu.k12edu.page.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.main.personal.data.PersonalManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

public class WebViewActivity extends EducationActivity {
  /**
   * 是否需要登录
   */
  public static final String KEY_NEED_LOGIN = "is_need_login";
  /**
   * 是否回退
   */
  public static final String KEY_CAN_GOBACK = "is_can_goback";

  private BaseWebview webView;
  private TextView titleView;
  private View emptyView;
  private View loadingView;
  private PersonalManager helper = new PersonalManager();
  private WebClient webClient = new WebClient();
  /**
   * Read from KEY_CAN_GOBACK with a default of true; when false, every finished page clears the
   * history, so back leaves the activity.
   */
  private boolean canGoBack = true;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_webview;
  }

  @Override
  protected void initViews() {
    Intent intent = getIntent();
    if (intent == null ) {
      finish();
      return;
    }
    canGoBack = intent.getBooleanExtra(KEY_CAN_GOBACK, true);
    boolean isNeedLogin = intent.getBooleanExtra(KEY_NEED_LOGIN, false);
    SapiAccount account = SapiAccountManager.getInstance().getSession();
    // The gate applies only when the caller asked for it; then both the manager's login flag and a
    // non-null session are needed, or else the login screen opens and this one closes.
    if (isNeedLogin && (!helper.isLogin() || account == null)) {
      startActivity(new Intent(this, LoginActivity.class));
      finish();
      return;
    }

    String title = intent.getStringExtra("title");
    String url = intent.getStringExtra("url");
    titleView = (TextView) findViewById(R.id.tv_webview_title);
    emptyView = findViewById(R.id.rl_empty_view);
    // The empty view's listener gets the same url as the first load.
    emptyView.setOnClickListener(new UrlClickListener(this, url));
    loadingView = findViewById(R.id.rl_loadingview);
    webView = (BaseWebview) findViewById(R.id.bw_webview_container);
    webView.setWebViewClient(webClient);
    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
    }

    loadUrl(url);
    findViewById(R.id.ll_webview_title_back).setOnClickListener(new FinishClickListener(this));
  }

  void loadUrl(String url) {
    // A null or empty url and a missing network both skip loading: the loading view is hidden and
    // the empty view is shown instead.
    if (!TextUtils.isEmpty(url) && NetworkUtils.isNetworkAvailable(this)) {
      showLoading();
      webView.loadUrl(url);
      hideEmptyView();
    } else {
      hideLoading();
      showEmptyView();
    }
  }

  /**
   * Each view toggle accepts a null view, because the view fields are set only after the login
   * gate in initViews has passed.
   */
  private void showEmptyView() {
    if (emptyView != null) {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  private void hideEmptyView() {
    if (emptyView != null) {
      emptyView.setVisibility(View.GONE);
    }
  }

  private void showLoading() {
    if (loadingView != null) {
      loadingView.setVisibility(View.VISIBLE);
    }
  }

  private void hideLoading() {
    if (loadingView != null) {
      loadingView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onBackPressed() {
    // Back first moves through the page history, and the activity closes only when there is
    // nothing left to go back to.
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }


  private class WebClient extends WebViewClient {

    private boolean pageError;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // Reset for each new page, so an error on an earlier page does not keep this one showing as
      // empty.
      pageError = false;
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Every link is loaded in this same view and reported as handled, so it opens here and not
      // in another app.
      view.loadUrl(url);
      return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      hideLoading();
      // The empty view stays shown when onReceivedError fired during this load.
      if (!pageError) {
        hideEmptyView();
      }
      super.onPageFinished(view, url);
      // Clearing the history after each page leaves webView.canGoBack false, so onBackPressed
      // falls through to closing the activity.
      if (!canGoBack && webView != null) {
        webView.clearHistory();
      }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
      Logger2.log( "webview", "onReceivedError, errorCode:" + errorCode + " description:" + description);
      // Set before onPageFinished runs for the failed load, so that method leaves the empty view
      // visible.
      pageError = true;
      hideLoading();
      showEmptyView();
      super.onReceivedError(view, errorCode, description, failingUrl);
    }
  }
}
