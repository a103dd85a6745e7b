/*
 * Applies a read result on the UI thread. It hides the loading view, keeps the entity on the
 * activity, and fills the views only when both title and content are non-empty.
 */
package com.baidu.k12edu.page.meiwen;

import android.text.TextUtils;

import com.baidu.k12edu.page.meiwen.entity.ArticleEntity;

class ShowArticleRunnable implements Runnable {

    final ArticleLoadCallback loader;
    final Object data;

    ShowArticleRunnable(ArticleLoadCallback loader, Object data) {
        this.loader = loader;
        this.data = data;
    }

    @Override
    public void run() {
        loader.activity.hideLoading();
        if (data != null && data instanceof ArticleEntity) {
            loader.activity.article = (ArticleEntity) data;

            if (!TextUtils.isEmpty(loader.activity.article.pmTitle)
                    && !TextUtils.isEmpty(loader.activity.article.pmContent)) {

                loader.activity.titleView.setText(loader.activity.article.pmTitle);

                // The body is trimmed, then indented by four spaces, e.g. " Hello\n" is shown as
                // four spaces followed by Hello.
                String content = "    " + loader.activity.article.pmContent.trim();
                loader.activity.bodyView.setText(content);
            }
        }
    }
}
