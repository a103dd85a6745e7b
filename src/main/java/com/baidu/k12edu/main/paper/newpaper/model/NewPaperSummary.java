/*
 * Summarizes the exams section. It holds local counts and the year, the local array as
 * LocalPaperItem entries, and per-course yearly totals from totalpaper as CourseYearStat.
 * NewPaperData calls parse only when exams is present.
 */
package com.baidu.k12edu.main.paper.newpaper.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class NewPaperSummary {
    public int localCount;
    public int localYear;
    public ArrayList<LocalPaperItem> localPapers = null;
    public ArrayList<CourseYearStat> totalPapers = null;

    /**
     * Both lists start empty, so absent arrays leave empty lists instead of null.
     */
    public NewPaperSummary() {
        localPapers = new ArrayList<LocalPaperItem>();
        totalPapers = new ArrayList<CourseYearStat>();
    }

    public void parse(JSONObject object) {
        if (object == null) {
            throw new NullPointerException("object is null");
        }
        // getIntValue yields 0 for a missing localcount or localyear. localCount is taken as
        // given, not derived from the size of the local array.
        localCount = object.getIntValue("localcount");
        localYear = object.getIntValue("localyear");
        JSONArray localJSONArray = object.getJSONArray("local");
        // parse appends to the existing lists, so a second call adds duplicates instead of
        // replacing them.
        if (localJSONArray != null && localJSONArray.size() > 0) {
            JSONObject obj = null;
            for (int i = 0; i < localJSONArray.size(); i++) {
                obj = localJSONArray.getJSONObject(i);
                LocalPaperItem paper = new LocalPaperItem();
                paper.parse(obj);
                localPapers.add(paper);
            }
        }
        JSONArray totalPaperList = object.getJSONArray("totalpaper");
        if (totalPaperList != null && totalPaperList.size() > 0) {
            JSONObject obj = null;
            for (int i = 0; i < totalPaperList.size(); i++) {
                obj = totalPaperList.getJSONObject(i);
                CourseYearStat stat = new CourseYearStat();
                stat.parse(obj);
                totalPapers.add(stat);
            }
        }
    }
}
