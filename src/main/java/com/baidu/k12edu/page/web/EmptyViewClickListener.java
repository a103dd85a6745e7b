/*
 * Tapping the empty view retries the load: it hides that view, shows the loading view, then
 * refetches paper data and reloads the page content.
 */
package com.baidu.k12edu.page.web;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {
    final WebViewShareBaseActivity activity;

    EmptyViewClickListener(WebViewShareBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideEmpty();
        activity.showLoading();
        activity.loadPaperData();
        activity.loadContent();
    }
}
