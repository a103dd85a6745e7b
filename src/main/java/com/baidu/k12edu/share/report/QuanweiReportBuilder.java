/*
 * Builds the share link, title and text for a predicted paper: parameters are merged into the
 * inherited map and appended to the predict-share address, and strs[0] fills the format slot of
 * both the title and the text resource.
 */
package com.baidu.k12edu.share.report;

import android.content.Context;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 浮层全卫套题分享链接生成器
 */
public class QuanweiReportBuilder extends ReportShareBuilder {

    public QuanweiReportBuilder(Context context) {
        super(context);
    }

    @Override
    public void buildShareUrl(HashMap<String, String> params) {
        baseUrl = UrlConstants.PREDICT_SHARE_URL;
        // A key already present in the inherited map is overwritten with the new value.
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
        // At least one argument is required; an empty varargs call throws
        // ArrayIndexOutOfBoundsException.
        shareTitle = context.getString(R.string.quanwei_taoti_report_share_title, strs[0]);
    }

    @Override
    public void buildShareContent(Object... strs) {
        shareContent = context.getString(R.string.quanwei_taoti_report_share_content, strs[0]);
    }
}
