package com.baidu.k12edu.main.discovery;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.meiwen.entity.ArticleEntity;

/**
 * Shows today's article (read off the UI thread) on the headline card; a tap opens it.
 */
class ArticleLoadListener implements ResultCallback {
    final DiscoveryFragment fragment;

    ArticleLoadListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, final Object data) {
        fragment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!fragment.isAlive() || !(data instanceof ArticleEntity)) {
                    return;
                }
                fragment.article = (ArticleEntity) data;
                fragment.articleTitleView.setText(fragment.article.pmTitle);
                fragment.articleSubtitleView.setText(fragment.article.pmContent);
            }
        });
    }

    /** No article: the card keeps its texts and a tap does nothing. */
    @Override
    public void onFail(int code, Object data) {
    }
}
