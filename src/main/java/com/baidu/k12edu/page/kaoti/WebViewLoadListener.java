/*
 * Answers false to every shouldOverrideUrl query from the knowledge-card web view, whatever URL,
 * absolute URL or base URL it is given.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.k12edu.page.webview.callback.UrlOverrideListener;

class WebViewLoadListener implements UrlOverrideListener {

    final KnowledgeCardSkillDetailActivity activity;

    WebViewLoadListener(KnowledgeCardSkillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrl(String url, String absoluteUrl,
            String baseUrl) {
        return false;
    }

}
