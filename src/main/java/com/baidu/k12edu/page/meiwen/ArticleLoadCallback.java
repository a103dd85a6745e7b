/*
 * Receives the result of reading the stored article and moves it onto the activity's UI thread.
 * Success shows the article, and failure clears it and shows the loading view.
 */
package com.baidu.k12edu.page.meiwen;

import com.baidu.commonx.base.app.ResultCallback;

class ArticleLoadCallback implements ResultCallback {
    final MeiwenActivity activity;

    ArticleLoadCallback(MeiwenActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(int statusCode, Object responseBody) {
        activity.runOnUiThread(new ShowArticleRunnable(this, responseBody));
    }

    @Override
    public void onFail(int statusCode, Object responseBody) {
        activity.runOnUiThread(new ClearArticleRunnable(this));
    }
}
