/*
 * Mutable pair of an activity name and a time, defaulting to an empty name and 0L.
 */
package com.baidu.two.activityutil.model;

public class ActivityRecord {
	private String activityName = "";
	private Long time = 0L;

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public Long getTime() {
		return time;
	}

	/**
	 * time is a boxed Long, so after setTime(null) getTime returns null and unboxing it would
	 * throw.
	 */
	public void setTime(Long time) {
		this.time = time;
	}
}
