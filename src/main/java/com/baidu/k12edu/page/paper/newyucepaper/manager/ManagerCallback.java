/*
 * Turns the raw string response of a cover request into a NewYucePaperEntity for the caller's
 * callback. It parses the string as JSON, builds the entity with NewYucePaperManager.parseEntity,
 * and reports success with the entity or failure with null.
 */
package com.baidu.k12edu.page.paper.newyucepaper.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.paper.newyucepaper.entity.NewYucePaperEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class ManagerCallback implements ResultCallback{

    final NewYucePaperManager manager;
    final ResultCallback callback;

    ManagerCallback(NewYucePaperManager manager, ResultCallback callback){
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int errorNo, Object responseString) {
        // When the callback or the response is null, the caller receives neither onSuccess nor
        // onFail.
        if (callback != null && responseString != null){
            try {
                JSONObject root = new JSONObject();
                root = JSONObject.parseObject(responseString.toString());

                NewYucePaperEntity entity = manager.parseEntity(root);
                if (entity != null) {
                    callback.onSuccess(errorNo, entity);
                } else {
                    // Here entity is null, so the caller's onFail gets null as its error object.
                    callback.onFail(errorNo, entity);
                }

            } catch (Exception e) {
                String detailMessage = NewYucePaperManager.TAG + "-getDataFromServer()";
                ExceptionUploader.getInstance().uploadDetailMessage(detailMessage, e.getMessage());
                e.printStackTrace();
                callback.onFail(errorNo, null);
            }
        }

    }

    @Override
    public void onFail(int errorNo, Object errorObject) {
        // Network failures pass straight through with the original error number and object.
        if (callback != null){
            callback.onFail(errorNo, errorObject);
        }
    }


}
