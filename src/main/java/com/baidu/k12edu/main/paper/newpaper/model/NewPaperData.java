/*
 * Top-level model for the paper-list response, built by PaperListCallback. parse reads the data
 * object: cur_list supplies totalCount and papers, and the optional newpaper and exams sections go
 * to ExamRankData and NewPaperSummary. all_list fills allCourses.
 */
package com.baidu.k12edu.main.paper.newpaper.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NewPaperData {
    public int totalCount;
    public List<PaperItem> papers = new ArrayList<PaperItem>();
    public List<CourseItem> allCourses = new ArrayList<CourseItem>();
    public ExamRankData newPaper = new ExamRankData();
    public NewPaperSummary exams = new NewPaperSummary();

    public void parse(JSONObject object) {
        if (object == null) {
            throw new NullPointerException("object is null!");
        }
        // data and cur_list are used without checks. A response lacking either throws
        // NullPointerException, which PaperListCallback turns into onFail.
        JSONObject baseData = object.getJSONObject("data");
        JSONObject curListData = baseData.getJSONObject("cur_list");
        totalCount = curListData.getIntValue("total");
        JSONArray paperListArray = curListData.getJSONArray("list");
        if (paperListArray != null) {
            for (int i = 0; i < paperListArray.size(); i++) {
                JSONObject obj = paperListArray.getJSONObject(i);
                PaperItem item = new PaperItem();
                item.parse(obj);
                papers.add(item);
            }
        }
        // containsKey only guards against a missing key. A key present with a null value passes
        // null to parse, which throws.
        if (baseData.containsKey("newpaper")) {
            JSONObject newPaperObj = baseData.getJSONObject("newpaper");
            newPaper.parse(newPaperObj);
        }
        if (baseData.containsKey("exams")) {
            JSONObject examPaperObj = baseData.getJSONObject("exams");
            exams.parse(examPaperObj);
        }
        // Unlike list, all_list has no null check, so a response without it throws.
        JSONArray allList = baseData.getJSONArray("all_list");
        for (int i = 0; i < allList.size(); i++) {
            JSONObject obj = allList.getJSONObject(i);
            CourseItem item = new CourseItem();
            item.parse(obj);
            allCourses.add(item);
        }
    }
}
