/*
 * Receives the server reply to a progress submit built by submitTaskProgress. On status code 0 it
 * lowers the locally cached daily wealth by the points granted before the request, may show the
 * reward toast and reports success; any other code is reported as failure. Either way a CloseEvent
 * with this class is posted, and an exception anywhere turns into onFail.
 */
package com.baidu.k12edu.page.taskcenter.task;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.event.CloseEvent;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import de.greenrobot.event.EventBus;

/**
 * 任务进度更新的返回回调
 */
class TaskSubmitCallback implements ResultCallback {

    final TaskCenterManager manager;
    // 是否展示奖励提示
    final boolean refreshDisplay;
    // 提交资源
    final TaskListEntity.RESOURCE resource;
    // 财富值
    final int points;
    // 提交时提供回调的接口
    final ResultCallback callback;

    TaskSubmitCallback(TaskCenterManager _manager, int _points, boolean _refresh
            , TaskListEntity.RESOURCE _resource, ResultCallback _callback) {
        manager = _manager;
        points = _points;
        refreshDisplay = _refresh;
        resource = _resource;

        callback = _callback;
    }

    @Override
    public void onSuccess(int statusCode, Object responseBody) {
        try {
            // A null body makes the next line throw, and a body that is not a JSONObject fails the
            // cast; both reach the catch and so onFail.
            JSONObject result = responseBody != null ? (JSONObject) responseBody : null;
            int returnCode = result.getJSONObject("status").getIntValue("code");
            // Only code 0 lowers the local wealth, shows the toast and reaches the caller's onSuccess.
            // Other codes reach the caller's onFail and still post CloseEvent and the optional code toast.
            if (returnCode == 0) {
                // Clamped at zero: with 30 left and 50 points granted it becomes 0, with 80 left
                // it becomes 30.
                manager.taskList.data.wealthCanGetOnToday = manager.taskList.data.wealthCanGetOnToday - points >= 0 ? manager.taskList.data.wealthCanGetOnToday - points : 0;
                // 提交成功进行界面展示
                if (refreshDisplay) {
                    // The title choice uses manager.showReward as it stands when the reply
                    // arrives, so a later submit may have changed it.
                    manager.showRewardToast(resource, points, manager.showReward);
                }

                if (callback != null) callback.onSuccess(returnCode, responseBody);
            } else if (callback != null) {
                callback.onFail(returnCode, responseBody);
            }

            // 配置开关打开时提示任务更新的返回码
            if (AppConfig.initialized) {
                Toast.makeText(EducationApplication.getInstance(), "任务更新code=" + returnCode, Toast.LENGTH_SHORT).show();
            }

            EventBus.getDefault().post(new CloseEvent(getClass()));

        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("TaskCenterManager-onSuccess()", e.getMessage());
            e.printStackTrace();
            // Forwards to the caller's onFail, which can follow an onSuccess already sent if the
            // exception came after it.
            onFail(statusCode, responseBody);
        }
    }

    @Override
    public void onFail(int statusCode, Object responseBody) {
        ExceptionUploader.getInstance().uploadDetailMessage("TaskCenterManager-onFail()", " updateTaskState onFail ");
        if (callback != null) callback.onFail(statusCode, responseBody);
    }
}
