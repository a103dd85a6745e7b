/*
 * Holds one entry of cur_list.list for NewPaperData. parse throws on a null object, and doNum and
 * difficulty stay strings, so a missing key leaves null.
 */
package com.baidu.k12edu.main.paper.newpaper.model;

import com.alibaba.fastjson.JSONObject;

public class PaperItem {
    public String paperId;
    public String paperName;
    public String doNum;
    public String difficulty;

    public void parse(JSONObject object) {
        if (object == null) {
            throw new NullPointerException("object is null!");
        }
        this.paperId = object.getString("paper_id");
        this.paperName = object.getString("paper_name");
        this.doNum = object.getString("do_num");
        this.difficulty = object.getString("difficulty");
    }
}
