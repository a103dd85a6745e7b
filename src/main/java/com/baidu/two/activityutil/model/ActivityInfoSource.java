/*
 * Abstract base whose subclasses present their data as a string-to-string map.
 */
package com.baidu.two.activityutil.model;

import java.util.Map;

public abstract class ActivityInfoSource {
	public abstract Map<String, String> toMap();
}
