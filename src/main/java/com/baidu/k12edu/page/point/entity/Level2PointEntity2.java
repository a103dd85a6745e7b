/*
 * Parses one second-level point from server JSON and rolls up its third-level children. parseJSON
 * copies the point's own fields and loads one stored progress string through PersonalSettings. It
 * hands that string, with the ids, to each child's Level3PointEntity.parseJSON, then sums the
 * accepted children's progress, totals, completion and new flags. The settings object is created
 * lazily on the first lookup and kept for later ones.
 */
package com.baidu.k12edu.page.point.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;

import java.util.ArrayList;

/**
 * 二级考点/知识点实体2
 */

public class Level2PointEntity2 {

    /**
     * 二级考点名称
     */
    public static final String KEY_NAME = "name";

    /**
     * 二级考点id
     */
    public static final String KEY_KP_ID = "kp_id";

    /**
     * 二级考点：题型
     */
    public static final String KEY_TYPE = "type";

    /**
     * 二级考点：考频
     */
    public static final String KEY_CHANCE = "chance";

    /**
     * 二级考点：下属三级考点列表
     */
    public static final String KEY_SON_KP = "son_kp";

    /**
     * 二级考点：总题数
     */
    public static final String KEY_TOTAL = "total";

    /**
     * 一级考点id
     */
    public String level1PointId;

    /**
     * 二级考点名称
     */
    public String pointName;

    /**
     * 二级考点id
     */
    public String pointId;


    /**
     * 二级考点：题型
     */
    public String pointType;

    /**
     * 二级考点：考频
     */
    public String chance;


    /**
     * 二级考点：下属三级考点列表
     */
    public ArrayList<Level3PointEntity> level3Points = new ArrayList<>();

    /**
     * Sum of each accepted child's mProgress, each already capped at that child's own total.
     */
    public int progress = 0;

    /**
     * 二级下面三级知识点总题数
     */
    public int total = 0;

    /**
     * 已完成的三级知识点个数
     */
    public int completedCount = 0;

    /**
     * 二级下面三级知识点总个数
     */
    public int level3Count = 0;

    /**
     * 二级下总题数
     */
    public int totalQuestions = 0;

    /**
     * 二级知识点是否有新题
     */
    public boolean hasNewPoints = false;

    /**
     * Loaded on the first queryStoredValue call and reused afterwards.
     */
    private PersonalSettings studyConfig;

    /**
     * 查询本地存储的三级知识点记录
     *
     * @param level3PointId 三级知识点id
     */
    private String queryStoredValue(String level3PointId) {

        if (studyConfig == null) {
            studyConfig = new PersonalSettingsManager().getPersonalSettings();
        }
        return studyConfig.getKeyWithSuffix(level3PointId);
    }

    /**
     * 解析二级考点数据
     *
     * @param jsonObject
     */
    public boolean parseJSON(String level1PointId, JSONObject jsonObject) {
        // Returns false only for null or empty input; children that fail to parse are dropped
        // without affecting the result.
        boolean isValid = true;
        if (jsonObject != null && jsonObject.size() > 0) {

            this.level1PointId = level1PointId;
            pointName = jsonObject.getString(KEY_NAME);
            pointId = jsonObject.getString(KEY_KP_ID);
            pointType = jsonObject.getString(KEY_TYPE);
            chance = jsonObject.getString(KEY_CHANCE);
            // totalQuestions comes straight from the server total, while the field total is the
            // sum of the children's que_num.
            totalQuestions = jsonObject.getIntValue(KEY_TOTAL);
            JSONArray son_kp = jsonObject.getJSONArray(KEY_SON_KP);

            // This local total is the child count and shadows the field, which is why the sums
            // below write this.total.
            int total = son_kp == null ? 0 : son_kp.size();
            // Looked up once with this point's id and shared by every child, rather than once per
            // child.
            String storedValue = queryStoredValue(pointId);

            for (int n = 0; n < total; n++) {
                JSONObject point = son_kp.getJSONObject(n);

                if (jsonObject == null || jsonObject.size() == 0) {
                    continue;
                }

                Level3PointEntity level3PointEntity = new Level3PointEntity();
                if (level3PointEntity.parseJSON(storedValue, this.level1PointId, pointId, point)) {
                    // Fields are only added to, so a second call on the same instance accumulates
                    // on top of the first.
                    level3Points.add(level3PointEntity);

                    this.progress += level3PointEntity.mProgress;
                    this.total += level3PointEntity.mTotal;

                    // Once any child reports new questions, the flag stays true.
                    hasNewPoints = hasNewPoints ? hasNewPoints : level3PointEntity.mIsNew;

                    // A child counts as completed only when done equals total and total is
                    // non-zero, e.g. 5 of 5 counts but 0 of 0 does not.
                    if (level3PointEntity.mTotal == level3PointEntity.mProgress && level3PointEntity.mTotal != 0) {
                        completedCount += 1;
                    }
                }
            }
            // Counts accepted children, not the size of son_kp.
            level3Count = level3Points.size();
        } else {
            isValid = false;
        }
        return isValid;
    }

}
