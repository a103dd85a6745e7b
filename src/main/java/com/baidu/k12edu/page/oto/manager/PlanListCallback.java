/*
 * Parses the plan list response into a PlanListEntity, stores it on PlanListManager and then
 * passes it to the caller. Empty text, a parse exception or a null mapped entity all end in onFail
 * with the original status and object. Exceptions are also uploaded with a label.
 */
package com.baidu.k12edu.page.oto.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.oto.entity.PlanListEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class PlanListCallback implements ResultCallback {
    final ResultCallback callback;
    final PlanListManager manager;

    PlanListCallback(PlanListManager mgr, ResultCallback cb) {
        manager = mgr;
        callback = cb;
    }

    @Override
    public void onSuccess(int statusCode, Object obj) {
        if (callback == null) {
            return;
        }
        if (!TextUtils.isEmpty(obj.toString())) {
            JSONObject root;
            try {
                root = JSON.parseObject(obj.toString());
                int errorCode = PlanListManager.parseErrorCode(root);
                // Only data.error.code 1 counts as a failure; -1 from a missing error node, or any
                // other code, goes on to parsing.
                if (errorCode == 1) {
                    callback.onFail(errorCode, root);
                    return;
                }
                JSONObject data = root.getJSONObject("data");
                // fastjson maps the data node onto PlanListEntity, replacing any earlier list on
                // the manager.
                manager.planList = JSON.parseObject(data.toString(), PlanListEntity.class);
                if (manager.planList != null) {
                    callback.onSuccess(statusCode, manager.planList);
                    return;
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("PlanListManager-getListDataFromServer()", e.getMessage());
                e.printStackTrace();
            }
        }

        callback.onFail(statusCode, obj);
    }

    @Override
    public void onFail(int statusCode, Object obj) {
        callback.onFail(statusCode, obj);
    }
}
