/*
 * Holds one third-level point under a second-level point, built from server JSON and merged with
 * locally stored answer records. parseJSON reads the name, id, type, frequency and question count.
 * It then sums the done counts of matching local records from Level3PointViewCountManager, capped
 * at the question total, and derives a new-questions flag and a learning state. Level2PointEntity2
 * reads mProgress, mTotal and mIsNew from each instance to build its own totals.
 */
package com.baidu.k12edu.page.point.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.progresscontrol.Level3PointViewCountManager;

import java.io.Serializable;
import java.util.List;

public class Level3PointEntity implements Serializable{
    /**
     * 学习状态，没有学习
     */
    public static final int STATE_NONE = 0;

    /**
     * 学习状态，正在学习
     */
    public static final int STATE_LEARNING = 1;

    /**
     * 学习状态，学习完成
     */
    public static final int STATE_LEARNED = 2;


    /**
     * 三级知识点名称
     */
    public static final String KEY_NAME = "name";

    /**
     * 三级知识点id
     */
    public static final String KEY_KP_ID = "kp_id";

    /**
     * 三级知识点：题型
     */
    public static final String KEY_TYPE = "type";

    /**
     * 三级知识点：考频
     */
    public static final String KEY_CHANCE = "chance";

    /**
     * 三级知识点：总题数
     */
    public static final String KEY_TOTAL = "que_num";

    private Level3PointViewCountManager viewCountManager = new Level3PointViewCountManager();


    /**
     * 三级知识点名称
     */
    public String mPointName = "";

    /**
     * 一级知识点id
     */
    public String mLevel1PointId = "";

    /**
     * 二级知识点id
     */
    public String mLevel2PointId = "";

    /**
     * 三级知识点id
     */
    public String mLevel3PointId = "";

    /**
     * 三级知识点下面是否有新题
     */
    public boolean mIsNew = false;

    /**
     * 三级知识点下面的完成进度，为本地记录的已完成题数，不超过总题数
     */
    public int mProgress = 0;

    /**
     * 三级知识点：总题目数
     */
    public int mTotal = 0;

    /**
     * 三级知识点：题型
     */
    public String mType;

    /**
     * 三级知识点学习状态
     * STATE_NONE = 未学习；STATE_LEARNING = 正在学习；STATE_LEARNED = 学习完成
     */
    public int mPointState = STATE_NONE;

    /**
     * 三级知识点：考频
     */
    public int mChance;


    /**
     * Returns false only for null or empty input; storedValue is passed straight to the manager
     * lookup.
     */
    public boolean parseJSON(String storedValue, String level1PointId, String level2PointId, JSONObject jsonObject) {
        boolean isValid = false;
        if (jsonObject != null && jsonObject.size() > 0) {
            mPointName = jsonObject.getString(KEY_NAME);
            mLevel3PointId = jsonObject.getString(KEY_KP_ID);
            mType = jsonObject.getString(KEY_TYPE);

            String chanceValue = jsonObject.getString(KEY_CHANCE);
            if (!TextUtils.isEmpty(chanceValue)) {

                // chance may be fractional text and is truncated, e.g. "3.7" gives 3; non-numeric
                // text throws NumberFormatException.
                mChance = Double.valueOf(chanceValue).intValue();
            }

            mTotal = jsonObject.getIntValue(KEY_TOTAL);

            mLevel1PointId = level1PointId;
            mLevel2PointId = level2PointId;

            int viewCount = 0;
            List<Level3PointEntity2> viewCountList = viewCountManager.getLevel3PointEntityList(mLevel3PointId, storedValue);
            if (viewCountList != null) {

                // Example with mTotal 10 and matching records of 6 then 7 done: mProgress becomes
                // 6, then 13 is capped to 10.
                for (Level3PointEntity2 pointRecord : viewCountList) {

                    // Records must match both this point's id and its second-level id; all others
                    // are ignored.
                    if (pointRecord.level3PointId.equals(mLevel3PointId)) {
                        //只统计属于当前二级知识点的记录
                        if (pointRecord.level2PointId.equals(mLevel2PointId)) {

                            //已做题数不能超过总题数
                            mProgress = mProgress + pointRecord.doneCount >= mTotal ? mTotal : mProgress + pointRecord.doneCount;

                            //已记录题数
                            viewCount += pointRecord.totalCount;
                        }
                    }
                }
            }

            // Questions were added since the last record: e.g. 8 recorded against a que_num of 10
            // sets mIsNew. With no matching records viewCount is 0 and the flag is never set.
            if (viewCount != 0 && viewCount < mTotal) {
                mIsNew = true;
            }

            // A point whose que_num is 0 or missing counts as learned, since 0 >= 0;
            // Level2PointEntity2 excludes such points from completedCount.
            if (mProgress >= mTotal) { //学习状态
                mPointState = Level3PointEntity.STATE_LEARNED;
            } else if (mProgress <= 0) {
                mPointState = Level3PointEntity.STATE_NONE;
            } else {
                mPointState = Level3PointEntity.STATE_LEARNING;
            }
            isValid = true;
        }
        return isValid;
    }
}
