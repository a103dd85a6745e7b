/*
 * Parses the response of an English second-level point list into a fresh
 * NewEnglishLevel2PointTopEntity for the requested code and reports it to the caller. Unlike the
 * other point callbacks, no status code is checked: any non-null result whose text parses and
 * holds a "data" object succeeds. Every failure path, including a transport failure, passes null
 * instead of the original response.
 */
package com.baidu.k12edu.page.point.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.point.entity.NewEnglishLevel2PointTopEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class NewEnglishLevel2Callback implements ResultCallback {
    final NewEnglishLevel2Manager manager;
    final String code;
    final ResultCallback callback;

    NewEnglishLevel2Callback(NewEnglishLevel2Manager manager,String code,ResultCallback callback) {
        this.manager = manager;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        JSONObject object;
        NewEnglishLevel2PointTopEntity entity;
        if (result != null) {
            try {
                object = new JSONObject();
                // The result is turned back into text and reparsed, so it may arrive as a String
                // or as any object whose toString is JSON.
                object = JSONObject.parseObject(result.toString());
                if (object != null) {
                    object = object.getJSONObject("data");
                    if (object != null) {
                        // A new entity is built per response, so results already handed to the
                        // caller are not overwritten by later loads.
                        entity = new NewEnglishLevel2PointTopEntity(this.code);
                        entity.parseJSON(object);
                        this.callback.onSuccess(statusCode, entity);
                    } else {
                        this.callback.onFail(statusCode, null);
                    }
                } else {
                    this.callback.onFail(statusCode, null);
                }
            } catch (Exception e) {
                // The caller is told of the failure before the exception is uploaded and printed.
                this.callback.onFail(statusCode, null);
                ExceptionUploader.getInstance().uploadDetailMessage("NewEnglishLevel2Manager-onSuccess()",e.getMessage());
                e.printStackTrace();
            }
        } else {
            this.callback.onFail(statusCode, null);
        }
    }

    @Override
    public void onFail(int statusCode, Object result) {
        this.callback.onFail(statusCode, null);
    }
}
