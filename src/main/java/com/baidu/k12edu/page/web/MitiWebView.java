/*
 * WebView that, from either constructor, adds the marker "miti" to the end of its settings' user
 * agent, so loaded pages can detect it.
 */
package com.baidu.k12edu.page.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.baidu.k12edu.base.BaseWebview;

public class MitiWebView extends BaseWebview {

  public MitiWebView(Context context) {
    super(context);
    enableDebugging();
  }

  public MitiWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    enableDebugging();
  }

  // 在UserAgent末尾追加"miti"标识
  private void enableDebugging() {
    WebSettings mWebSettings = getSettings();
    String ua = mWebSettings.getUserAgentString();
    String pluse = "miti";
    // The marker is joined with no separator, so it runs straight onto the last token of the
    // existing user agent.
    mWebSettings.setUserAgentString(ua + pluse);
  }
}
