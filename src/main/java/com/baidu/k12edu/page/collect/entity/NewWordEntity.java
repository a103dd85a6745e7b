/*
 * Parses one collected word or phrase from a fastjson object into the inherited KaotiEntity
 * fields, picks a detail template by fav_type and keeps the raw JSON in mBdjson. mDate is derived
 * from the create_time string. setNewDate recomputes both from a timestamp, which
 * NewWordListEntity uses to regroup entries by day.
 */
package com.baidu.k12edu.page.collect.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.util.DateUtil;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

/**
 * 生字新词
 */
public class NewWordEntity extends KaotiEntity {
	public static final String KEY_ID = "wid";
	public static final String KEY_NAME = "name";
	public static final String KEY_DATE_TIME = "create_time";

	public String mName = "";
	public String mWord;
	public String mWordLevel;
	public String mDate = "";
	public String mDateTime = "";
	
	public int mCollectType;

	public boolean parseJSON(JSONObject object) {
		boolean ret = true;
		if (object == null) {
			ret = false;
		} else {
			mId = object.getString(KEY_ID);
			mName = object.getString(KEY_NAME);

			mDateTime = object.getString(KEY_DATE_TIME);
			
			mCollectType = object.getIntValue("fav_type");
			
			// fav_type 2 and 3 select the high-frequency word and phrase templates; any other
			// value, including the 0 that getIntValue gives for an absent key, selects the word
			// template.
			switch (mCollectType) {
			case 2:
				mTemplatePath = TEMPLATEPATH_SUBJECT_HIGH_FREQ_WORD;
				break;
			case 3:
				mTemplatePath = TEMPLATEPATH_SUBJECT_HIGH_FREQ_PHRASE;
				break;
			default:
				mTemplatePath = TEMPLATEPATH_CUOTI_WORD;
				break;
			}

			if (!TextUtils.isEmpty(mDateTime)) {
				mDate = DateUtil.getDate(mDateTime);
			}

			mBdjson = object.toString();
			// Either flag being non-zero marks the entry collected; when both are 0, mIsCollect is
			// left unchanged.
			if(object.getIntValue("isfav") != 0 || object.getIntValue("fav") != 0) {
				mIsCollect = true;
			}
		}
		return ret;
	}
	
	/**
	 * Formats the millis with pattern3 so that mDate is derived the same way as in parseJSON.
	 */
	public void setNewDate(long date) {
		mDateTime = DateUtil.format(date, DateUtil.DATEPATTERN.pattern3);
		mDate = DateUtil.getDate(mDateTime);
	}
}
