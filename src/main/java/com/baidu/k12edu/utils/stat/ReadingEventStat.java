/*
 * Static helpers that each record one reading-page user action through StatService, using the same
 * string as both the event id and the label.
 */
package com.baidu.k12edu.utils.stat;

import android.content.Context;

import com.baidu.mobstat.StatService;

public class ReadingEventStat {
	
	/**
	 * The class has only static members, so the private constructor stops instances being made.
	 */
	private ReadingEventStat(){}

	/**
	 * 阅读详情页的字号切换个数
	 */
	public static void kaotiYueduFontChangeNum(Context mContext) {
		StatService.onEvent(mContext, "fontChange", "fontChange");
	}

	/**
	 * 阅读详情页的分享个数
	 */
	public static void kaotiYueduReadingShareNum(Context mContext) {
		StatService.onEvent(mContext, "readingShare", "readingShare");
	}

	/**
	 * 阅读详情页点击退出按钮个数
	 */
	public static void kaotiYueduReadingExitNum(Context mContext) {
		StatService.onEvent(mContext, "readingExit", "readingExit");
	}

}
