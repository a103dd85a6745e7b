package com.baidu.k12edu.page.learnpath;

import com.baidu.commonx.base.app.ResultCallback;

/**
 * onSuccess and onFail defer to the activity's main-looper handler, so the list is touched only on
 * the main thread; a failure leaves the empty view.
 */
class LearnPathLoadCallback implements ResultCallback {
    final LearnPathActivity activity;

    LearnPathLoadCallback(LearnPathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(int code, Object data) {
        this.activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.hideLoading();
                activity.showEmptyView();
            }
        });
    }

    @Override
    public void onSuccess(int code, Object data) {
        this.activity.handler.post(new LearnPathLoadRunnable(this, data));
    }
}
