/*
 * Callbacks for a click recorder: each recorded click with its activity and view names, device and
 * app details, and the last activity record.
 */
package com.baidu.activityutil.listener;

import com.baidu.activityutil.model.ActivityRecord;
import com.baidu.activityutil.model.ClickRecord;
import com.baidu.activityutil.model.VersionInfo;

public interface AutoClickRecordListener {
	public void onClickRecorded(ClickRecord clickRecord, String activityName, String viewName);

	public void getUserInfo(VersionInfo versionInfo);

	public void getLastActivity(ActivityRecord activityRecord);
}
