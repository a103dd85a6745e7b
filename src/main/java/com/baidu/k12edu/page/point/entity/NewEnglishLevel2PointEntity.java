/*
 * Holds one English second-level point, parsed from server JSON and merged with a local progress
 * record from Level2PointProgressManager. parseJSON fills the ids, titles and question count,
 * keeps the raw JSON text, and copies progress and completion from the record. clone gives a
 * field-by-field copy, and toJsonString writes a reduced form under its own key names.
 */
package com.baidu.k12edu.page.point.entity;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.progresscontrol.Level2PointProgressManager;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

public class NewEnglishLevel2PointEntity implements Cloneable{

    /**
     * 二级知识点id
     */
    public String pointId;

    /**
     * 二级知识点英文名称
     */
    public String engTitle;

    /**
     * 二级知识点中文名称
     */
    public String title;

    /**
     * 二级知识点下所有题目总数
     */
    public int totalCount;

    /**
     * 该二级知识点下做了多少道题
     */
    public int progress = 0;

    /**
     * 表示是否有题
     */
    public boolean hasQuestions = true;

    /**
     * 是否已完成
     */
    public boolean completed = false;

    /**
     * 二级知识点原始json串
     */
    public String rawJson;

    public String level1PointId;

    public NewEnglishLevel2PointEntity(String level1PointId) {
        this.level1PointId = level1PointId;
    }

    public void parseJSON(JSONObject jsonObject, Level2PointProgressManager progressManager) {
        // Null input leaves every field unchanged.
        if (jsonObject != null) {
            rawJson = jsonObject.toString();
            pointId = jsonObject.getString("kp_id");

            if (jsonObject.containsKey("ename")) {
                // engTitle is only set when ename is present; otherwise it keeps its earlier
                // value.
                engTitle = jsonObject.getString("ename");
            }

            title = jsonObject.getString("name");
            totalCount = jsonObject.getIntValue("que_num");

            if (totalCount <= 0) {
                hasQuestions = false;
            } else {
                hasQuestions = true;
            }

            //若存在本地记录，则赋值
            if (progressManager != null) {

                PointRecordEntity entity = progressManager.getOrCreateLevel2PointEntity(level1PointId, pointId, totalCount);
                if (entity != null) {
                    // Counts below 1 map to 0, so a stored count of -1 shows no progress; 1 or
                    // more is used as is.
                    progress = entity.count - 1 >= 0 ? entity.count : 0;
                    completed = entity.finished;
                }
            }
        }
    }

    @Override
    public Object clone() {
        NewEnglishLevel2PointEntity point = null;
        try {
            // Object.clone copies every field; all of them are Strings or primitives, so the copy
            // shares no mutable state.
            point = (NewEnglishLevel2PointEntity)super.clone();
        } catch (CloneNotSupportedException e) {
            ExceptionUploader.getInstance().uploadDetailMessage("NewEnglishLevel2PointEntity", e.getMessage());
        }
        return point;
    }

    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        // These keys differ from the server keys parseJSON reads, and progress, completion and
        // rawJson are left out.
        jsonObject.put("pointId", pointId);
        jsonObject.put("engTitle", engTitle);
        jsonObject.put("title", title);
        jsonObject.put("total", totalCount);
        jsonObject.put("level1PointId", level1PointId);

        return jsonObject.toString();
    }

}
