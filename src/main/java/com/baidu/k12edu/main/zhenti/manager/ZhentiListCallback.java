/*
 * Sits between the network layer and the caller's callback: a JSONObject reply is parsed into a
 * ZhentiEntity list, and only a non-empty list is reported as success.
 */
package com.baidu.k12edu.main.zhenti.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.zhenti.entity.ZhentiEntity;

import java.util.ArrayList;

class ZhentiListCallback implements ResultCallback {
    final ZhentiManager manager;
    final ResultCallback callback;
    ZhentiListCallback(ZhentiManager zhentiManager, ResultCallback callback){
        this.manager = zhentiManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        boolean succeed = false;
        ArrayList<ZhentiEntity> list = null;
        // A non-JSONObject result, a null parse or an empty list all go to onFail, with list null
        // or empty.
        if (result instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) result;
            list = manager.parseCourseList(jsonObject);
            if (list!=null && !list.isEmpty()) {
                succeed = true;
            }
        }
        
        if (callback!=null) {
            if (succeed) {
                callback.onSuccess(statusCode, list);
            } else {
                callback.onFail(statusCode, list);//list为空也返回
            }

        }
    }

    @Override
    public void onFail(int statusCode, Object result) {
        // Network failures pass the raw result through unchanged.
        if (callback!=null) {
            callback.onFail(statusCode, result);
        }
    }
}
