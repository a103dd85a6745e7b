/*
 * Describes one exam question as delivered in JSON: ids, course and knowledge points, question
 * type, difficulty and hit statistics, title and body content, location, year and edition, plus
 * client-side state. Fastjson fills the annotated fields from the named keys. The remaining fields
 * carry no @JSONField, so fastjson binds them only by their own names, or they keep their
 * defaults.
 */
package com.baidu.k12edu.page.kaoti.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class KaotiEntity implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized instances readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = -5208062080239090309L;
	public static final int TEMPLATEPATH_DEFAULT = 0;
	public static final int TEMPLATEPATH_CUOTI_WORD = 1;
	public static final int TEMPLATEPATH_CUOTI_OFFLINE = 2;
	/*
	 * 高频词汇模版
	 */
	public static final int TEMPLATEPATH_SUBJECT_HIGH_FREQ_WORD = 3;
	public static final int TEMPLATEPATH_SUBJECT_HIGH_FREQ_PHRASE = 4;

	/**
	 * Starts at TEMPLATEPATH_DEFAULT (0); the TEMPLATEPATH_ constants above are the named values
	 * for it.
	 */
	public int mTemplatePath = TEMPLATEPATH_DEFAULT;

	@JSONField(name = "id")
	public String mId;
	public int mNo;

	@JSONField(name = "kp_info")
	public String mKpInfo;
	
	@JSONField(name = "qid")
	public String mqId;
	
	@JSONField(name = "subQueNum")
	public int subQueNum;
	
	@JSONField(name = "kp_id1")
	public String kpId1;
	@JSONField(name = "kp_id3")
	public String kpId3;
	@JSONField(name = "course_id")
	public int mCourseId;  // 课程id
	@JSONField(name = "course")
	public String mCourse; // 课程
	@JSONField(name = "test_type")
	/*题型 id*/
	public int mTestType;
	@JSONField(name = "type_name")
	/*题型*/
	public String mTypeName;
	@JSONField(name = "type_id")
	/*题型 id*/
	public int mTypeId;
	@JSONField(name = "chance")
	public float mProbability; // 概率
	
	@JSONField(name = "difficulty")
	public int mDifficulty;
	
	/* 差错率 */
	public float mErrorRate;
	@JSONField(name = "title")
	public String mTitle;
	@JSONField(name = "bdjson")
	public String mBdjson;
	@JSONField(name = "summary")
	public String mSummary;
	@JSONField(name = "score")
	public int mScore;
	@JSONField(name = "fav_num")
	public int mFollowCount; // 关注数
	@JSONField(name = "region_id")
	public int mRegionId;
	@JSONField(name = "province_id")
	public int mProvinceId;
	@JSONField(name = "eregion_id")
	public int mEregionId;
	@JSONField(name = "ep_id")
	public int mEpId;
	@JSONField(name = "area")
	public String mLocation; // 地点
	@JSONField(name = "view")
	public String mPV; // PV
	@JSONField(name = "word_name")
	public String mWordName;
	@JSONField(name = "year")
	public String mYear; // 年份
	@JSONField(name = "quality")
	public String mQuality;
	@JSONField(name = "img_url")
	public String mBodyUrl; // Body URL

	@JSONField(name = "edition")
	public String mEdition;

	public String mType; // 题型

	public boolean mIsCollect;
	/**
	 * mHideAnswer starts at 1, and mRate and mUseful start at 0; these defaults stay when the JSON
	 * supplies no value.
	 */
	public int mHideAnswer = 1;
	@JSONField(name = "hit_rate")
	public int mRate = 0;
	@JSONField(name = "useful")
	public int mUseful = 0;

	/**
	 * Builds a one-line debug string from a subset of the fields. The title appears under the
	 * label "mTitile".
	 */
	@Override
	public String toString() {
		return "id:" + mId  + " No:" + mNo + " mProbability:" + mProbability + " mTitile:"
				+ mTitle + " mScore:" + mScore + " mFollowCount:" + mFollowCount + " mLocation:"
				+ mLocation + " mYear:" + mYear + " mIsCollect:" + mIsCollect + " mBodyUrl:"
				+ mBodyUrl;
	}
}
