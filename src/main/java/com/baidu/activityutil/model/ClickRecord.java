/*
 * Plain click data: a label, a numeric type and a value, with empty defaults.
 */
package com.baidu.activityutil.model;

public class ClickRecord {
	public String label = "";
	public int type = 0;
	public String value = "";
}
