/*
 * Sets the knowledge-card activity's title from the web page title when a page finishes loading. A
 * null view or an empty title returns early and leaves the previous title in place.
 */
package com.baidu.k12edu.page.kaoti;

import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.webview.callback.PageFinishListener;

class KnowledgeCardListener implements PageFinishListener {

    final KnowledgeCardSkillDetailActivity activity;

    KnowledgeCardListener(KnowledgeCardSkillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (null == view || TextUtils.isEmpty(view.getTitle())) {
            return;
        }
        String curTitle = view.getTitle();
        if (TextUtils.isEmpty(curTitle)) {
            activity.titleView.setText(activity.getString(R.string.app_name));
        } else {
            // A title starting with about:blank is replaced by the network-unavailable string; any
            // other title is shown as it is.
            if (curTitle.startsWith("about:blank")) {
                activity.titleView.setText(activity
                        .getString(R.string.error_network_unavailable));
            } else {
                activity.titleView.setText(curTitle);
            }
        }
    }
}
