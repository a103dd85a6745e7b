package com.baidu.k12edu.page.learnpath;

import com.baidu.commonx.base.app.ResultCallback;

/**
 * onSuccess defers to the activity's main-looper handler, so the list is touched only on the main
 * thread.
 */
class LearnPathLoadCallback implements ResultCallback {
    final LearnPathActivity activity;

    LearnPathLoadCallback(LearnPathActivity paramLearnPathActivity) {
        this.activity = paramLearnPathActivity;
    }

    @Override
    public void onFail(int paramInt, Object paramObject) {
    }

    @Override
    public void onSuccess(int paramInt, Object paramObject) {
        this.activity.handler.post(new LearnPathLoadRunnable(this, paramObject));
    }
}
