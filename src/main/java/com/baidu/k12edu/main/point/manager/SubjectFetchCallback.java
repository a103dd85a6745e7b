/*
 * Turns the first-level point list response into a list of OnelevelEntity and passes it to the
 * wrapped callback. Each item of the top-level data array is copied field by field and then merged
 * with the saved progress that SubjectManager's progressControl returns for the current settings
 * key. A parse error, a response that is not a JSONObject, or a network failure ends in onFail
 * with the original code and object; no local cache is read.
 */
package com.baidu.k12edu.main.point.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.point.entity.OnelevelEntity;
import com.baidu.k12edu.page.point.entity.Level1PointEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;
import java.util.List;

class SubjectFetchCallback implements ResultCallback {
    final SubjectManager owner;
    final ResultCallback callback;

    SubjectFetchCallback(SubjectManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int retCode, Object object) {

        if (object instanceof JSONObject) {
            JSONObject ret = (JSONObject) object;

            try {
                List<OnelevelEntity> at = new ArrayList<>();

                JSONArray datas = ret.getJSONArray("data");
                // Progress is looked up by the key from the stored personal settings, not by the
                // entryIndex sent as course_id.
                List<Level1PointEntity> levelPoints = owner.progressControl.getLevel1PointViewCountList2(owner
                        .resolveCourseId());

                for (int i = 0; i < datas.size(); i++) {
                    OnelevelEntity onelevel = new OnelevelEntity();

                    // The cast throws for an item that is not an object, and the catch then fails
                    // the whole list.
                    JSONObject item = (JSONObject) datas.get(i);

                    onelevel.kpId = item.getString("kp_id");
                    onelevel.name = item.getString("name");

                    onelevel.ztotal = item.getIntValue("total_num");
                    onelevel.learnNum = item.getLongValue("learn_num");

                    onelevel.predictiveChance = item.getIntValue("predictive_chance");
                    onelevel.predictiveQtype = item.getString("predictive_qtyep");
                    onelevel.predictiveScore = item.getIntValue("predictive_score");
                    onelevel.hot = item.getIntValue("hot");
                    onelevel.queNum = item.getIntValue("que_num");

                    onelevel.updateTime = item.getLongValue("update_time");

                    at.add(onelevel);

                    // 本地观看进度融合
                    if (levelPoints != null) {
                        // Only the first saved record whose id equals kpId is used; points without
                        // one keep the entity's initial count and isNew values.
                        for (Level1PointEntity levelPoint : levelPoints) {
                            if (levelPoint != null && levelPoint.level1PointId.equals(onelevel.kpId)) {
                                onelevel.count = levelPoint.doneCount;
                                onelevel.zcount = levelPoint.zDoneCount;
                                // isNew is true when the server now has more questions than were
                                // saved; que_num 12 against a saved total of 10 gives true.
                                onelevel.isNew = onelevel.queNum > levelPoint.totalCount;

                                break;
                            }
                        }
                    }
                }

                // An empty data array still succeeds, with an empty list.
                callback.onSuccess(retCode, at);
            } catch (Exception e) {
                // A missing data array, a failing progress lookup or one bad item fails the whole
                // response.
                callback.onFail(retCode, object);
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "SubjectManager-onSuccess()", e.getMessage());
                e.printStackTrace();
            }
        } else {
            callback.onFail(retCode, object);
        }
    }

    @Override
    public void onFail(int retCode, Object object) {
        callback.onFail(retCode, object);
    }
}
