/*
 * Builds the detail page model for one third-level point. parseJSON reads the participant count
 * and difficulty from the server object and turns each entry of its ret array into a
 * Level3PointDetailItemEntity. It sums the items' question counts and local progress, and marks
 * the card whose index matches the last answered record from Level3PointViewCountManager. The same
 * storedValue string is handed both to that lookup and to every item parse.
 */
package com.baidu.k12edu.page.point.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.progresscontrol.Level3PointViewCountManager;

import java.util.ArrayList;

/**
 * 描述: 知识点3层的详情页实体
 */
public class Level3PointDetailEntity {

    /**
     * Local difficulty scale; parseJSON folds the server's wider scale into these three values.
     */
    public static final int DIFFICULTY_EASY = 1;
    public static final int DIFFICULTY_MEDIUM = 2;
    public static final int DIFFICULTY_HARD = 3;


    /**
     * 参与推荐卡片的人数
     */
    public static final String KEY_LEARN_NUM = "learn_num";

    /**
     * 该三级考点下的难度
     */
    public static final String KEY_DIFFICULTY = "difficulty";

    /**
     * 存放三级考点数据的list
     */
    public static final String KEY_RET = "ret";


    ////    以下是当前页使用的数据


    /**
     * 自己的难度，1、2、3
     */
    public int difficulty = DIFFICULTY_EASY;

    /**
     * 参与推荐卡片的人数
     */
    public long learnNum = 0;

    /**
     * 卡片列表所有项目的总进度条
     */
    public int totalProgress = 0;

    /**
     * 卡片列表所有项目的总完成题目个数
     */
    public int totalCount = 0;


    /**
     * 所属一级考点id
     */
    public String level1PointId = "";

    /**
     * 所属二级考点id
     */
    public String level2PointId = "";

    /**
     * 列表项目的数据列表
     */
    public ArrayList<Level3PointDetailItemEntity> items = new ArrayList<>();

    /**
     * 记录最近一次任务做到第几题
     */
    public int lastDoneIndex = -1;

    private Level3PointViewCountManager viewCountManager = new Level3PointViewCountManager();

    /**
     * Returns false only for null or empty input. Items and totals replace those of an earlier parse.
     */
    public boolean parseJSON(String level1PointId, String level2PointId,
                             String storedValue, JSONObject jsonObject) {
        // Items and totals are cleared first, but learnNum and lastDoneIndex are only overwritten
        // when the new data sets them, so they can carry over from an earlier parse.
        boolean isValid = false;
        items.clear();
        totalProgress = 0;
        totalCount = 0;
        if (jsonObject != null && jsonObject.size() > 0) {

            //接口下发的参与人数
            String learnNumStr = jsonObject.getString(KEY_LEARN_NUM);
            if (!TextUtils.isEmpty(learnNumStr)) {
                // Long.valueOf on the raw text; a non-numeric value throws NumberFormatException
                // out of parseJSON.
                learnNum = Long.valueOf(learnNumStr);
            }

            // 服务器难度1、2对应容易，3、4对应中等，其余为困难
            int diffFromServer = jsonObject.getIntValue(KEY_DIFFICULTY);
            // Example: difficulty 2 gives EASY and 4 gives MEDIUM. A missing key reads as 0 and
            // falls to HARD, as does 5.
            if (diffFromServer == DIFFICULTY_EASY || diffFromServer == 2) {
                difficulty = DIFFICULTY_EASY;
            } else if (diffFromServer == 3 || diffFromServer == 4) {
                difficulty = DIFFICULTY_MEDIUM;
            } else {
                difficulty = DIFFICULTY_HARD;
            }

            this.level1PointId = level1PointId;
            this.level2PointId = level2PointId;

            JSONArray ret = jsonObject.getJSONArray(KEY_RET);
            final int size = ret == null ? 0 : ret.size();


            //查询上次作答的记录
            String lastLevel3Id = "";
            if (size > 0) {
                // Only looked up when ret has entries, so an empty ret never reaches the manager.
                Level3PointEntity2 point = viewCountManager.getLastLevel3PointEntity(level2PointId, storedValue);

                if (point != null) {
                    // The record's itemKey (the card index) is a String and is compared with each item's int
                    // cardIndex as text.
                    lastLevel3Id = point.itemKey;
                }
            }

            //从0开始遍历
            for (int n = 0; n < size; n++) {
                JSONObject point = ret.getJSONObject(n);

                // Skipped entries still advance n, so lastDoneIndex counts positions in ret, not
                // in items: if ret[0] is empty and ret[1] matches, lastDoneIndex is 1 while that
                // item sits at items[0].
                if (point == null || point.size() <= 0) {
                    continue;
                }
                Level3PointDetailItemEntity item = new Level3PointDetailItemEntity();
                if (item.parseJSON(level1PointId, level2PointId, storedValue, point)) {
                    items.add(item);
                    // totalProgress adds each card's question count and totalCount adds its
                    // locally recorded done count, so a card of 10 questions with 4 done adds 10
                    // and 4.
                    totalProgress += item.cardValue;
                    totalCount += item.recordedProgress;

                    // Several items with the same cardIndex would all be marked, and lastDoneIndex
                    // keeps the last of them.
                    if (!TextUtils.isEmpty(lastLevel3Id) && lastLevel3Id.equals(String.valueOf(item.cardIndex))) {
                        item.isLatest = true;
                    }

                    //赋值最近一次作答到第几题
                    if (item.isLatest) {
                        lastDoneIndex = n;
                    }
                }
            }
            // True even when ret is missing or every entry is rejected, leaving items empty.
            isValid = true;
        }
        return isValid;
    }


}
