/*
 * Maps a paper-list response with fastjson. It has the same outer shape as the school-list model:
 * status with msg and code, and data with a meta total and a list. Here the list holds papers.
 * Each paper has region, grade, course, year, title, difficulty, score and author fields, plus the
 * id of its school. Every field is a String except logo_type, so numeric-looking values such as
 * que_total or year must be parsed by the caller. All classes are Serializable, so results can
 * travel in a Bundle or Intent.
 */
package com.baidu.k12edu.page.eliteschoolpaper.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class EliteSchoolTaoJuanEntity implements Serializable {


    @JSONField(name = "data")
    public DataEntity mData;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    public static class DataEntity implements Serializable{
        @JSONField(name = "meta")
        public MetaEntity mMeta;
        @JSONField(name = "papers")
        public List<PapersEntity> mPapers;

        public static class MetaEntity implements Serializable{
            /**
             * If meta has no total, this stays at 0.
             */
            @JSONField(name = "total")
            public int mTotal;
        }

        /**
         * One paper record. The JSON keys are matched by the JSONField names, not by the Java
         * field names.
         */
        public static class PapersEntity implements Serializable{
            @JSONField(name = "province_id")
            public String mProvinceId;
            @JSONField(name = "region_id")
            public String mRegionId;
            @JSONField(name = "city_id")
            public String mCityId;
            @JSONField(name = "ver_no")
            public String mVerNo;
            @JSONField(name = "grade_id")
            public String mGradeId;
            @JSONField(name = "course_id")
            public String mCourseId;
            @JSONField(name = "eregion_id")
            public String mEregionId;
            @JSONField(name = "year")
            public String mYear;
            /**
             * Both paper_id and id are mapped, as two separate fields.
             */
            @JSONField(name = "paper_id")
            public String mPaperId;
            @JSONField(name = "id")
            public String mId;
            @JSONField(name = "paper_title")
            public String mPaperTitle;
            @JSONField(name = "title_to_display")
            public String mTitleToDisplay;
            @JSONField(name = "main_status")
            public String mMainStatus;
            @JSONField(name = "ex_region")
            public String mExRegion;
            @JSONField(name = "que_total")
            public String mQueTotal;
            @JSONField(name = "difficulty")
            public String mDifficulty;
            @JSONField(name = "quality")
            public String mQuality;
            @JSONField(name = "score")
            public String mScore;
            @JSONField(name = "nature")
            public String mNature;
            @JSONField(name = "course_name")
            public String mCourseName;
            @JSONField(name = "author")
            public String mAuthor;

            @JSONField(name = "school_id")
            public String mSchoolId;

            /**
             * This is the only int in the record, so an absent logo_type leaves it at 0.
             */
            @JSONField(name = "logo_type")
            public int mLogoType;
        }
    }

    /**
     * The order of msg and code does not matter. Keys are matched by name.
     */
    public static class StatusEntity implements Serializable{
        @JSONField(name = "msg")
        public String mMsg;
        @JSONField(name = "code")
        public int mCode;
    }
}
