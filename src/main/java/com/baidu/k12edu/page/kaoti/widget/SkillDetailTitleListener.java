/*
 * Sets the skill detail fragment's title bar from the loaded page's title once a page finishes
 * loading.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.webview.callback.PageFinishListener;

class SkillDetailTitleListener implements PageFinishListener {
    final KnowledgeCardSkillDetailFragment fragment;

    SkillDetailTitleListener(KnowledgeCardSkillDetailFragment knowledgeCardSkillDetailFragment) {
        this.fragment = knowledgeCardSkillDetailFragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // A missing webview or an empty title returns early and leaves the current title as it is.
        if ((webView == null) || (TextUtils.isEmpty(webView.getTitle()))) {
            return;
        }
        String title = webView.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // A title beginning with about:blank is treated as a failed load and replaced with the
            // network-unavailable message.
            if (title.startsWith("about:blank")) {
                fragment.titleView.setText(this.fragment.getString(R.string.error_network_unavailable));
                return;
            }
            fragment.titleView.setText(title);
            return;
        }
        fragment.titleView.setText(this.fragment.getString(R.string.app_name));
    }
}
