/*
 * Lets a tap on the error view hide it, show the loading view and request the course list again.
 */
package com.baidu.k12edu.page.personal;

import android.view.View;

class CuotiRetryListener implements View.OnClickListener {
    final CuotiActivity activity;

    CuotiRetryListener(CuotiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideError();
        activity.showLoading();
        activity.loadData();
    }
}
