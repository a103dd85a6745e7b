/*
 * Keeps activity ids in one static, unsynchronized FIFO queue: addActivity appends even
 * duplicates, contains checks by equals, removeActivity drops the first equal id, and getNoneId
 * returns -1.
 */
package com.baidu.two.activityutil.util;

import java.util.LinkedList;
import java.util.Queue;

public class ActivityIdQueue {

	private static final int MAX_SIZE = 3;

	private static Queue<Long> activityIds = new LinkedList<>();

	public static void addActivity(Long id) {
        activityIds.add(id);
        trace("addActivity");
    }

    public static Long getNoneId() {
        return Long.valueOf(-1);
    }

    public static boolean contains(Long id) {
        return activityIds.contains(id);
    }

    public static void removeActivity(Long id) {
        if (activityIds.contains(id)) {
            activityIds.remove(id);
        }
        trace("removeActivity");
    }

	private static void trace(String msg) {
	}
}
