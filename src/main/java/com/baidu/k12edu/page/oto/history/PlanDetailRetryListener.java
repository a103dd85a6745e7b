/*
 * Retries from the empty view: it swaps the empty view for the loading view and sends the plan
 * detail request again.
 */
package com.baidu.k12edu.page.oto.history;

import android.view.View;

class PlanDetailRetryListener implements View.OnClickListener {

    final PlanDetailActivity activity;

    PlanDetailRetryListener(PlanDetailActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.hideEmpty();
        activity.showLoading();
        activity.loadData();
    }

}
