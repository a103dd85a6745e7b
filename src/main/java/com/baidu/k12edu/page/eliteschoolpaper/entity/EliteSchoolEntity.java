/*
 * Maps a school-list response with fastjson. It holds a status object with a code and a message,
 * and a data object with a meta total and a list of schools. Each school carries its id, its name
 * and a total_count value. Every class is Serializable, so an instance can be passed in a Bundle
 * or Intent.
 */
package com.baidu.k12edu.page.eliteschoolpaper.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class EliteSchoolEntity implements Serializable {

    @JSONField(name = "data")
    public DataEntity mData;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;

    }

    public static class DataEntity implements Serializable{

        @JSONField(name = "meta")
        public MetaEntity mMeta;
        @JSONField(name = "schools")
        public List<SchoolsEntity> mSchools;

        public static class MetaEntity implements Serializable{

            /**
             * This is the total from the response's meta object. Each school has its own separate
             * total_count.
             */
            @JSONField(name = "total")
            public int mTotal;
        }

        public static class SchoolsEntity implements Serializable{

            /**
             * Any missing numeric key stays at the Java default of 0, and any missing string key
             * stays null.
             */
            @JSONField(name = "total_count")
            public int mTotalCount;
            @JSONField(name = "school_id")
            public String mSchoolId;
            @JSONField(name = "school_name")
            public String mSchoolName;
        }
    }
}
