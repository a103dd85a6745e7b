/*
 * Passed by the ResourceEvent handler to submitTaskProgress, it refreshes personal assets whenever
 * the submit reports success, including the no-reward shortcut; failures are ignored.
 */
package com.baidu.k12edu.page.taskcenter.task;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.asset.PersonalAssetsManager;

/**
 * 任务领取后刷新财富值
 */
class RefreshTaskCallback implements ResultCallback {

    final TaskCenterManager manager;

    RefreshTaskCallback(TaskCenterManager _manager) {
        manager = _manager;
    }

    @Override
    public void onSuccess(int statusCode, Object responseBody) {
        PersonalAssetsManager.getInstance().refresh();
    }

    @Override
    public void onFail(int statusCode, Object responseBody) {
    }
}
