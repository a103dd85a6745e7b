/*
 * Answers a swipe refresh by posting a RetryLoadRunnable on the list view after 500 ms; onSuccess
 * or onFail later stops the spinner.
 */
package com.baidu.k12edu.main.paper.newpaper;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewPaperFragment fragment;

    RefreshListener(NewPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.listView.postDelayed(new RetryLoadRunnable(this), 500);
    }
}
