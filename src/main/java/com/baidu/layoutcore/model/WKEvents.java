/*
 * Defines the integer event codes used by the layout core and a small builder that collects event
 * parameters into a Hashtable keyed by integer. Every code here is distinct, though the
 * declaration order does not follow numeric order.
 */
package com.baidu.layoutcore.model;

import java.util.Hashtable;

public class WKEvents {
	public static final int fileCompleted = 10000;
	public static final int bookCompleted = 10010; // 整书已完成
	public static final int screenCountChange = 10020;
	public static final int responseLayout = 10030;
	public static final int responseToBookmark = 10040;

	public static final int ldfOutput = 10050;
	public static final int needLdf = 10060;
	public static final int ready = 10080;
	public static final int completed = 10090;
	public static final int cancel = 10100;
	public static final int drawResource = 10110;
	public static final int error = 10120;
	public static final int errorLdf = 10121;

	public static final int errorSdf = 10122;
	/**
	 * Declared after the error codes but numbered between needLdf and ready.
	 */
	public static final int waiting = 10070;

	public static final int errorFile = 10131;
	public static final int cancellackOfFile = 10132;
	public static final int lackOfFile = 10130;
	public static final int needNextBookFilePaging = 10142;
	public static final int needNextBookFile = 10141;
	public static final int needNextBookFileLayout = 10143;
	public static final int sdfOutput = 10140;
	public static final int sdfCompleted = 10150;
	public static final int sdfAvailableFroCurrentRequest = 10160;
	public static final int blankPageRender = 10170;// 空白首页时抛事件
	public static final int progressBar = 10180;
	public static final int jumpToPositionByBookmark = 10190;// 跳转到某个本地保存的书签


	/**
	 * 创建事件参数构建器
	 */
	public static final ParamBuilder paramBuilder() {
		return new ParamBuilder();
	}

	public static final class ParamBuilder {
		private Hashtable<Integer, Object> params;

		public ParamBuilder() {
			params = new Hashtable<Integer, Object>();
		}

		/**
		 * Null values are dropped, since Hashtable rejects them; a null key still throws
		 * NullPointerException.
		 */
		public ParamBuilder add(Integer key, Object value) {
			if (value != null) {
				this.params.put(key, value);
			}
			return this;
		}

		/**
		 * Returns the builder's own table, not a copy, so later add calls change the map already
		 * handed out.
		 */
		public Hashtable<Integer, Object> build() {
			return this.params;
		}
	}
}
