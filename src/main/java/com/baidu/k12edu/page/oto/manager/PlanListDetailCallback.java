/*
 * Parses the plan detail response into the manager's KPointListEntity and hands that to the
 * caller. It makes the same checks as the plan list callback: empty text, data.error.code 1, parse
 * exceptions and rejected data all end in onFail. Exceptions are uploaded with a label.
 */
package com.baidu.k12edu.page.oto.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.oto.entity.KPointListEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class PlanListDetailCallback implements ResultCallback {
    final ResultCallback callback;
    final PlanListManager manager;

    PlanListDetailCallback(PlanListManager mgr, ResultCallback cb) {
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
                if (errorCode == 1) {
                    callback.onFail(errorCode, root);
                    return;
                }

                JSONObject data = root.getJSONObject("data");
                // The entity is created once and reused by later loads until
                // PlanListManager.clear() sets it to null.
                if (manager.planDetail == null) {
                    manager.planDetail = new KPointListEntity();
                }
                // A false result from parseJson counts as failure and falls through to onFail with
                // the original response.
                if (manager.planDetail.parseJson(data)) {
                    callback.onSuccess(statusCode, manager.planDetail);
                    return;
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("PlanListManager-getDetailDataFromServer()", e.getMessage());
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
