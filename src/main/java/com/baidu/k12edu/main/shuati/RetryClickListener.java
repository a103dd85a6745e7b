package com.baidu.k12edu.main.shuati;

import android.view.View;

/**
 * Tapping the error view swaps it for the loading view and requests page 1 again.
 */
class RetryClickListener implements View.OnClickListener {
    final ShuatiRankActivity activity;

    RetryClickListener(ShuatiRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideEmptyView();
        activity.showLoading();
        activity.loadRankData(false);
    }
}
