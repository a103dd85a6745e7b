/*
 * Builds the share link, title and text for a single question: the URL is the single-detail
 * address plus the given parameters as a query string, and the title and text are resource strings
 * with the varargs appended.
 */
package com.baidu.k12edu.share.report;

import android.content.Context;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 考题分享链接生成器
 */
public class KaotiReportBuilder extends ReportShareBuilder {

	/**
	 * url参数
	 */
	public static final String KEY_QUEID = "queid";
	public static final String KEY_SHARE = "share";
	public static final String KEY_CHANNEL = "channel";

	public KaotiReportBuilder(Context context) {
		super(context);
	}

	@Override
	public void buildShareUrl(HashMap<String, String> params) {
		baseUrl = UrlConstants.SINGLE_DETAIL_URL;
		// Entries go into the inherited params map, which is never cleared, so earlier keys stay
		// in the URL; values pass through encodeIfNeeded here and again in buildQueryString.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String key = entry.getKey().toString();
			String value = entry.getValue().toString();
			this.params.put(key, CommonParams.encodeIfNeeded(value, true));
		}
		baseUrl += baseUrl.indexOf("?") >= 0 ? "&" : "?";
		shareUrl = baseUrl + buildQueryString();
	}

	@Override
	public void buildShareTitle(Object... strs) {
		shareTitle = context.getString(R.string.kaoti_report_share_title);
		// Each argument is appended with no separator, e.g. title T with "a", 3 gives "Ta3".
		for (Object str: strs) {
			shareTitle += str;
		}
	}

	@Override
	public void buildShareContent(Object... strs) {
		shareContent = context.getString(R.string.kaoti_report_share_content);
		for (Object str: strs) {
			shareContent += str;
		}
	}

}
