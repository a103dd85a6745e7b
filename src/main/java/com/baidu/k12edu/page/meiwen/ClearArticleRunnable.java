/*
 * Runs on the UI thread after a failed read, dropping the activity's article and showing the
 * loading view again.
 */
package com.baidu.k12edu.page.meiwen;

class ClearArticleRunnable implements Runnable {
    final ArticleLoadCallback loader;

    ClearArticleRunnable(ArticleLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.article = null;
        loader.activity.showLoading();
    }
}
