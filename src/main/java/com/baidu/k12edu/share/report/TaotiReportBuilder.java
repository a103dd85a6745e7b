/*
 * Builds the share link, title and text for a report: parameters are merged into the inherited map
 * and appended to the report address, the title formats strs[0], and the text formats strs[0] and
 * strs[1].
 */
package com.baidu.k12edu.share.report;

import android.content.Context;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 浮层套题分享链接生成器
 */
public class TaotiReportBuilder extends ReportShareBuilder {

    public TaotiReportBuilder(Context context) {
        super(context);
    }

    @Override
    public void buildShareUrl(HashMap<String, String> params) {
        baseUrl = UrlConstants.REPORT_URL;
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
        shareTitle = context.getString(R.string.taoti_report_share_title, strs[0]);
    }

    @Override
    public void buildShareContent(Object... strs) {
        // Needs two arguments, since fewer throw ArrayIndexOutOfBoundsException.
        shareContent = context.getString(R.string.taoti_report_share_content, strs[0], strs[1]);
    }
}
