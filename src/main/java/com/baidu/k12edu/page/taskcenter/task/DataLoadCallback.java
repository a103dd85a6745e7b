/*
 * Turns the task-list response from getDataFromVolley into a TaskListEntity and stores it as the
 * manager's shared taskList. It then hands the list to the wrapped callback and posts a CloseEvent
 * carrying this class. A body that is not a JSONObject, or any exception while parsing or in the
 * wrapped onSuccess, ends in the wrapped onFail with the raw body.
 */
package com.baidu.k12edu.page.taskcenter.task;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.event.CloseEvent;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import de.greenrobot.event.EventBus;

/**
 * 界面数据请求的callback
 */
class DataLoadCallback implements ResultCallback {

    final TaskCenterManager manager;

    final ResultCallback callback;

    DataLoadCallback(TaskCenterManager _manager, ResultCallback _callback) {
        manager = _manager;
        callback = _callback;
    }

    /**
     * 获取数据
     */
    @Override
    public void onSuccess(int statusCode, Object responseBody) {
        try {
            if (responseBody != null && responseBody instanceof JSONObject) {
                JSONObject jObject = (JSONObject) responseBody;
                // Round-trips through the JSON text to map the body onto TaskListEntity; if
                // parsing throws, the previous taskList stays in place.
                manager.taskList = JSONObject.parseObject(jObject.toString(), TaskListEntity.class);
                if (callback != null) callback.onSuccess(statusCode, manager.taskList);

                EventBus.getDefault().post(new CloseEvent(getClass()));

                return;
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("TaskCenterManager-onSuccess()", e.getMessage());
            e.printStackTrace();
        }

        if (callback != null) {
            callback.onFail(statusCode, responseBody);
        }
    }

    /**
     * 通知获取数据失败
     */
    @Override
    public void onFail(int statusCode, Object responseBody) {
        if (callback != null) callback.onFail(statusCode, responseBody);
    }
}
