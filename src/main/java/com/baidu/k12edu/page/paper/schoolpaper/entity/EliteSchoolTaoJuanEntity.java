/*
 * Maps the JSON returned for a school's paper list onto plain public fields through fastjson
 * annotations: a status block, plus a data block that holds the list of papers. The parsed object
 * is handed on to callers and read by the paper list adapter.
 */
package com.baidu.k12edu.page.paper.schoolpaper.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level response; either field stays null when its JSON key is absent.
 */
public class EliteSchoolTaoJuanEntity implements Serializable {
    @JSONField(name = "status")
    public PaperStatus mStatus;
    @JSONField(name = "data")
    public PaperData mData;

    public static class PaperStatus {
        /**
         * Server-side status code; the detail callback passes it to onSuccess in place of the
         * transport status.
         */
        @JSONField(name = "code")
        public int statusCode;
        @JSONField(name = "msg")
        public String statusMsg;
    }

    public static class PaperData {

        /**
         * Papers in response order; the adapter turns each one into one row.
         */
        @JSONField(name = "paper")
        public List<PaperItem> paperList;

        public static class PaperItem {
            @JSONField(name = "id")
            public String itemId;
            @JSONField(name = "paper_id")
            public String paperId;
            @JSONField(name = "paper_title")
            public String paperTitle;
            @JSONField(name = "author")
            public String author;
            @JSONField(name = "grade_id")
            public String gradeId;
            @JSONField(name = "course_id")
            public String courseId;
            @JSONField(name = "course_name")
            public String courseName;
            /**
             * Used by the adapter as the row title and as the key of its lookup map.
             */
            @JSONField(name = "year")
            public String year;
            @JSONField(name = "province_id")
            public String provinceId;
            @JSONField(name = "city_id")
            public String cityId;
            @JSONField(name = "region_id")
            public String regionId;
            @JSONField(name = "school_id")
            public String schoolId;
            @JSONField(name = "ex_region")
            public String exRegion;
            @JSONField(name = "eregion_id")
            public String eregionId;
            @JSONField(name = "score")
            public String score;
            @JSONField(name = "nature")
            public String nature;
            @JSONField(name = "difficulty")
            public String difficulty;
            @JSONField(name = "main_status")
            public String mainStatus;
            @JSONField(name = "test_type")
            public String testType;
            @JSONField(name = "quality")
            public String quality;
            @JSONField(name = "ver_no")
            public String verNo;
            @JSONField(name = "que_total")
            public String queTotal;
            /**
             * Kept as a string; the adapter formats it into the done-count text.
             */
            @JSONField(name = "done")
            public String done;
            @JSONField(name = "school_name")
            public String schoolName;
            /**
             * Source for both the highlighted subject and the title text of each row.
             */
            @JSONField(name = "title_to_display")
            public String titleToDisplay;
            @JSONField(name = "logo_type")
            public int logoType;
        }
    }
}
