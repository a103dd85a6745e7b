/*
 * Finishes the login task once the task list has been reloaded after a LoginStateEvent: it submits
 * one unit of LOGIN progress with the toast allowed, and ignores failures.
 */
package com.baidu.k12edu.page.taskcenter.task;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;

/**
 * 登录后调用回调处理
 */
class LoginTaskCallback implements ResultCallback {

    final TaskCenterManager manager;

    LoginTaskCallback(TaskCenterManager _manager) {
        manager = _manager;
    }

    @Override
    public void onSuccess(int statusCode, Object responseBody) {
        // 完成对应的任务
        manager.submitTaskProgress(TaskListEntity.RESOURCE.LOGIN, 1, true, null);
    }

    @Override
    public void onFail(int statusCode, Object responseBody) {

    }

}
