/*
 * Page-finish callback that copies the loaded page's title into the sign-in title bar.
 */
package com.baidu.k12edu.page.signin;

import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.webview.callback.PageFinishListener;

class WebTitleListener implements PageFinishListener {
    final SignInActivity activity;

    WebTitleListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        // A null webview or an empty title leaves the current title text unchanged.
        if (webview != null && !TextUtils.isEmpty(webview.getTitle())) {
            String title = webview.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // A title starting with about:blank is replaced by the network-unavailable
                // message. Any other non-empty title is shown as it is.
                if (title.startsWith("about:blank")) {
                    activity.titleView.setText(activity.getString(R.string.error_network_unavailable));
                } else {
                    activity.titleView.setText(title);
                }

            } else {
                activity.titleView.setText(activity.getString(R.string.app_name));
            }
        }
    }
}
