/*
 * Holds one paper from the local array parsed by NewPaperSummary. All five fields, including
 * paperId and courseId, are strings, so missing keys leave null.
 */
package com.baidu.k12edu.main.paper.newpaper.model;

import com.alibaba.fastjson.JSONObject;

public class LocalPaperItem {
    public String paperId;
    public String courseId;
    public String titleToDisplay;
    public String done;
    public String paperTitle;
    public void parse(JSONObject object){
        if (object == null) {
            throw new NullPointerException("object is null!");
        }
        paperId = object.getString("paper_id");
        courseId = object.getString("course_id");
        titleToDisplay = object.getString("title_to_display");
        done = object.getString("done");
        paperTitle = object.getString("paper_title");
    }
}
