package com.baidu.k12edu.page.point.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * 描述: 二级考点列表实体
 */

public class Level2PointListEntity {

    /**
     * 二级考点对应的考点实体列表
     */
    public ArrayList<Level2PointEntity2> level2Points = new ArrayList<>();

    /**
     * Returns true whenever data has entries, even if none parse. Null or empty data returns
     * false. Results replace the earlier contents of level2Points.
     */
    public boolean parseJSON(String pointId, String level1PointId, JSONArray data) {
        level2Points.clear();

        int total = data != null ? data.size() : 0;

        if (total > 0) {

            for (int n = 0; n < total; n++) {
                JSONObject pointObject = data.getJSONObject(n);

                if (pointObject == null || pointObject.size() == 0) {
                    continue;
                }

                Level2PointEntity2 level2 = new Level2PointEntity2();
                if (level2.parseJSON(level1PointId, pointObject)) {
                    level2Points.add(level2);
                }
            }

        }

        return total > 0;
    }

}
