/*
 * Holds an activity name and a time, starting as an empty string and zero, so the getters return
 * non-null unless a setter is given null.
 */
package com.baidu.activityutil.model;

public class ActivityRecord {

	private String activityName = "";
	private Long time = 0L;
	
	public ActivityRecord() {
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
	
}
