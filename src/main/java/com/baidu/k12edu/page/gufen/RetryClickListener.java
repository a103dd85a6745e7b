package com.baidu.k12edu.page.gufen;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final GufenBaseActivity activity;

    RetryClickListener(GufenBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideRetryLayout();
        activity.showLoading();
        activity.loadData();
        activity.refreshData();
    }
}
