/*
 * Stores a begin and an end page index once at construction; no check relates the two, so they are
 * returned exactly as given.
 */
package com.baidu.layoutcore.model;

/**
 * 承载页面索引范围
 */
public class WKLayoutCoreSwap {
	private int mBeginPageIndex;
	private int mEndPageIndex;

	public int getBeginPageIndex() {
		return mBeginPageIndex;
	}

	public int getEndPageIndex() {
		return mEndPageIndex;
	}

	public WKLayoutCoreSwap(int beginPageIndex, int endPageIndex) {
		mBeginPageIndex = beginPageIndex;
		mEndPageIndex = endPageIndex;
	}
}
