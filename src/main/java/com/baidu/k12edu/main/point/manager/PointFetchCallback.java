/*
 * Handles the reply to a point-list request from PointManager.fetchPoints and reports to the
 * wrapped callback with either a PointListEntity or a failure. A payload with points is parsed
 * through the owner and passed on, and then its time and full response text are cached under the
 * subject key. A payload without point keys, a network failure or a parse error falls back to the
 * owner's cached copy, and fails only when that copy is absent too.
 */
package com.baidu.k12edu.main.point.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.point.entity.PointListEntity;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class PointFetchCallback implements ResultCallback {
    final PointManager owner;
    final PersonalSettings subjectInfo;
    final ResultCallback callback;

    PointFetchCallback(PointManager owner, PersonalSettings cts, ResultCallback callback) {
        this.owner = owner;
        this.subjectInfo = cts;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int retCode, Object object) {
        if (object instanceof JSONObject) {
            JSONObject response = (JSONObject) object;

            try {
                JSONObject ret = response.getJSONObject("data").getJSONObject("ret");

                // A ret with neither key carries no new points, so the cached copy for this
                // subject is served instead.
                if (!ret.containsKey("question_info") && !ret.containsKey("kpoint_info")) {
                    //本地获取
                    PointListEntity pointListEntity = owner.loadLocalPoints(subjectInfo.getKey());

                    if (null == pointListEntity) {
                        callback.onFail(retCode, object);
                    } else {
                        callback.onSuccess(retCode, pointListEntity);
                    }
                    return;
                } else {
                    PointListEntity pointListEntity = owner.parsePoints(ret, subjectInfo.getKey());

                    // When kpoint_info is empty or absent, pointList stays null and control leaves
                    // the try for the failure call at the end, with no cache fallback.
                    if (pointListEntity.pointList != null) {
                        // The callback runs before storing, so an exception it throws skips the
                        // caching and lands in the catch block.
                        callback.onSuccess(retCode, pointListEntity);

                        // This time is sent back as lasttime on the next fetch that shows the
                        // dialog, and the whole response is kept so loadLocalPoints can reparse it
                        // through data.ret.
                        long time = ret.getLongValue("time");
                        StorageFactory.getStorage().putLong(owner.pointCacheKey(subjectInfo.getKey()), time);
                        //保存考点数据
                        StorageFactory.getStorage().putString(owner.pointDataCacheKey(subjectInfo.getKey()),
                                response.toString());
                        return;
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a missing data or ret object, is handled like a network
                // failure: serve the cache if there is one, then report the message.
                PointListEntity pointListEntity = owner.loadLocalPoints(subjectInfo.getKey());
                if (null == pointListEntity) {
                    callback.onFail(retCode, object);
                } else {
                    callback.onSuccess(retCode, pointListEntity);
                }
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "PointManager-getDataFromServer()", e.getMessage());
                e.printStackTrace();
                return;
            }
        }

        callback.onFail(retCode, object);
    }

    @Override
    public void onFail(int retCode, Object object) {
        //本地获取
        PointListEntity pointListEntity = owner.loadLocalPoints(subjectInfo.getKey());

        // The original retCode is passed on in both outcomes, so a cache hit still carries the
        // failed request's code.
        if (null == pointListEntity) {
            callback.onFail(retCode, object);
        } else {
            callback.onSuccess(retCode, pointListEntity);
        }
    }
}
