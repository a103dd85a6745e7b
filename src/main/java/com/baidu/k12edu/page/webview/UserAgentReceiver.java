/*
 * Broadcast receiver built with a host and a WebView's settings; each broadcast it receives makes
 * it read the current user-agent string from those settings.
 */
package com.baidu.k12edu.page.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;

class UserAgentReceiver extends BroadcastReceiver {
    final WebViewHost host;
    final WebSettings settings;

    UserAgentReceiver(WebViewHost host, WebSettings webSettings) {
        this.host = host;
        this.settings = webSettings;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        settings.getUserAgentString();
    }

}
