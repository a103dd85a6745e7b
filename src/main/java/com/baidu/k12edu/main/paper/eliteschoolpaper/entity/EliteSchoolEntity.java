/*
 * Maps the JSON body returned by the elite-school request onto plain fields through fastjson's
 * JSONField names. It holds a status with a code and message, and a data block with an area name
 * and two school lists that share one School shape.
 */
package com.baidu.k12edu.main.paper.eliteschoolpaper.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class EliteSchoolEntity implements Serializable {

    /**
     * The status code from this block becomes the status that EliteSchoolCallback passes to its
     * caller on success.
     */
    @JSONField(name = "status")
    public Status mStatus;

    @JSONField(name = "data")
    public ExamAreaData mData;

    public static class Status {
        @JSONField(name = "code")
        public int code;
        @JSONField(name = "msg")
        public String msg;
    }

    public static class ExamAreaData {
        @JSONField(name = "kaoquname")
        public String areaName;

        /**
         * schools and otherSchools are two separate JSON arrays that use the same School fields.
         */
        @JSONField(name = "schools")
        public List<School> schools;

        @JSONField(name = "otherschools")
        public List<School> otherSchools;

        public static class School {
            @JSONField(name = "school_id")
            public String schoolId;
            @JSONField(name = "total_count")
            public String totalCount;
            @JSONField(name = "school_name")
            public String schoolName;
            @JSONField(name = "rank")
            public int rank;
            @JSONField(name = "nrank")
            public int newRank;
            @JSONField(name = "champion")
            public int champion;
        }
    }

}
