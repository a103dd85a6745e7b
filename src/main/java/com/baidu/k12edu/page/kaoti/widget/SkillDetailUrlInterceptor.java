/*
 * Serves as the skill detail fragment's URL override hook and declines every URL, whatever its
 * original URL or title.
 */
package com.baidu.k12edu.page.kaoti.widget;

import com.baidu.k12edu.page.webview.callback.UrlOverrideListener;

/**
 * URL监听器
 * 
 */
class SkillDetailUrlInterceptor implements UrlOverrideListener {

    final KnowledgeCardSkillDetailFragment fragment;

    SkillDetailUrlInterceptor(KnowledgeCardSkillDetailFragment knowledgeCardSkillDetailFragment) {
        fragment = knowledgeCardSkillDetailFragment;
    }

    @Override
    public boolean shouldOverrideUrl(String originalUrl, String title, String url) {
        // 所有url均不拦截，走默认逻辑
        return false;
    }

}
