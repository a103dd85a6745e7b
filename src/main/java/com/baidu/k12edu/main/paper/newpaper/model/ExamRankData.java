/*
 * Collects papers for two regional lists. parse appends each quanguo1 entry to region1 and each
 * quanguo2 entry to region2 as an ExamPaperItem.
 */
package com.baidu.k12edu.main.paper.newpaper.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ExamRankData {
    public List<ExamPaperItem> region1 = null;
    public List<ExamPaperItem> region2 = null;
    /**
     * parse does not assign total; it holds 0 unless something else sets it.
     */
    public int total = 0;
    /** 选中的预测卷Tab：0为全国卷一，1为全国卷二 */
    public int selectedTab = 0;

    /**
     * Both lists are created here so that parse can append directly, and callers get empty lists
     * rather than null when a key is absent.
     */
    public ExamRankData() {
        region1 = new ArrayList<ExamPaperItem>();
        region2 = new ArrayList<ExamPaperItem>();
    }

    public void parse(JSONObject object) {
        if (object == null) {
            throw new NullPointerException("object is null");
        }
        // parse only appends, so calling it twice on one instance duplicates entries. A null
        // element inside either array makes ExamPaperItem.parse throw.
        JSONArray quanguo1JSONArray = object.getJSONArray("quanguo1");
        if (quanguo1JSONArray != null && quanguo1JSONArray.size() > 0) {
            JSONObject obj = null;
            for (int i = 0; i < quanguo1JSONArray.size(); i++) {
                obj = quanguo1JSONArray.getJSONObject(i);
                ExamPaperItem paper = new ExamPaperItem();
                paper.parse(obj);
                region1.add(paper);
            }
        }
        JSONArray totalPaperList = object.getJSONArray("quanguo2");
        if (totalPaperList != null && totalPaperList.size() > 0) {
            JSONObject obj = null;
            for (int i = 0; i < totalPaperList.size(); i++) {
                obj = totalPaperList.getJSONObject(i);
                ExamPaperItem stat = new ExamPaperItem();
                stat.parse(obj);
                region2.add(stat);
            }
        }
    }
}
