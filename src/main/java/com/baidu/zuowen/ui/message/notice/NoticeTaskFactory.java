/*
 * Maps a task type number to a new notice request with its parameters already loaded. Type 0 gives
 * a GetNoticeTask, type 1 a DeleteNoticeTask, and any other number goes to RequestQueue2's own
 * createRequest.
 */
package com.baidu.zuowen.ui.message.notice;

import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.base.RequestQueue2;

import java.util.HashMap;

public class NoticeTaskFactory extends RequestQueue2 {

    public static final int TYPE_GET_NOTICE = 0;
    // 删除消息
    public static final int TYPE_DELETE_NOTICE = 1;

    private GetNoticeTask getNoticeTask;
    private DeleteNoticeTask deleteNoticeTask;

    public NoticeTaskFactory(ResultListener resultListener) {
        super(resultListener);
    }


    @Override
    protected BaseRequest createRequest(int taskType, HashMap<String, String> params) {
        BaseRequest task = null;
        switch (taskType) {
            case TYPE_GET_NOTICE: {

                // Each call builds a fresh task and overwrites the stored reference, so the field
                // holds only the most recently created task of that kind.
                getNoticeTask = new GetNoticeTask();
                getNoticeTask.buildRequestParam(params);
                task = getNoticeTask;

                break;
            }
            case TYPE_DELETE_NOTICE: {
                deleteNoticeTask = new DeleteNoticeTask();
                deleteNoticeTask.buildRequestParam(params);
                task = deleteNoticeTask;
                break;
            }

            default:
                task = super.createRequest(taskType, params);
        }

        return task;
    }
}
