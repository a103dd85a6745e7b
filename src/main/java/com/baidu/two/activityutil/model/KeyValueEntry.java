/*
 * Mutable key, value and numeric type triple; the strings default to empty and the type to 0.
 */
package com.baidu.two.activityutil.model;

public class KeyValueEntry {
    public String key = "";
    public String value = "";
    public int type = 0;
}
