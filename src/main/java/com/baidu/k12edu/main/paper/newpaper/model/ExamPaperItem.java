/*
 * Holds one paper from the quanguo1 or quanguo2 array parsed by ExamRankData. courseId is read as
 * an int and is 0 when absent, while done and probability stay raw strings.
 */
package com.baidu.k12edu.main.paper.newpaper.model;

import com.alibaba.fastjson.JSONObject;

public class ExamPaperItem {
    public String paperId;
    public int courseId;
    public String name;
    public String done;
    public String probability;

    public void parse(JSONObject object){
        if (object == null) {
            throw new NullPointerException("object is null!");
        }
        this.paperId = object.getString("paper_id");
        this.courseId = object.getIntValue("course_id");
        this.name = object.getString("name");
        this.probability = object.getString("probability");
        this.done = object.getString("done");
    }
}
