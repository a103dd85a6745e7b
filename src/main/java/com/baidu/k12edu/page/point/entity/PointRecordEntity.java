/*
 * Local progress record for one point; NewEnglishLevel2PointEntity takes count as progress, zero
 * when below 1, and finished as completed.
 */
package com.baidu.k12edu.page.point.entity;

import java.util.Date;

public class PointRecordEntity {

    /**
     * 当前知识点Id
     */
    public String pointId = "";

    /**
     * 当前知识点名称
     */
    public String pointName = "";

    /**
     * 是否完成做题
     */
    public boolean finished = false;


    /**
     * 做题的进度：相应知识点下已经完成到的题号
     */
    public int count = 0;

    public int score = 0;

    public Date updatedTime;

}
