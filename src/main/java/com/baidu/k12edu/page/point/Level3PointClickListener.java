/*
 * Retries a failed detail load on click: the empty view is hidden, the loading indicator shown,
 * and loadDetail called again.
 */
package com.baidu.k12edu.page.point;

import android.view.View;

//加载失败时，重新刷新
class Level3PointClickListener implements View.OnClickListener {
    final Level3PointDetailActivity activity;

    Level3PointClickListener(Level3PointDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideEmpty();
        activity.showLoading();
        activity.loadDetail();
    }
}
