/*
 * Builds the share link, title and text for a predicted paper, and adds the current account's
 * masked display name to a parameter map passed to buildShareTitle. The URL is the predict-share
 * address with the given parameters as a query string. The username is written into the caller's
 * map, so buildShareTitle must run before that map goes to buildShareUrl if the name is to appear
 * in the link.
 */
package com.baidu.k12edu.share.report;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.account.SapiAccountHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 浮层全卫套题分享链接生成器（用户名打码）
 */
public class MaskedUsernameReportBuilder extends ReportShareBuilder {

    public static final String KEY_USERNAME = "username";

    public MaskedUsernameReportBuilder(Context context) {
        super(context);
    }

    @Override
    public void buildShareUrl(HashMap<String, String> params) {
        baseUrl = UrlConstants.PREDICT_SHARE_URL;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey().toString();
            String value = entry.getValue().toString();
            this.params.put(key, CommonParams.encodeIfNeeded(value, true));
        }
        baseUrl += baseUrl.indexOf("?") >= 0 ? "&" : "?";
        shareUrl = baseUrl + buildQueryString();
    }

    /**
     * strs[0] 和 strs[1](需要放入打码用户名的HashMap)
     */
    @Override
    public void buildShareTitle(Object... strs) {
        // strs[0] fills the title format; strs[1] must be a HashMap<String, String>, or the cast
        // throws ClassCastException.
        shareTitle = context.getString(R.string.quanwei_taoti_report_share_title, strs[0]);
        String displayName = getMaskedUsername();
        @SuppressWarnings("unchecked")
        HashMap<String, String> params = (HashMap<String, String>) strs[1];
        params.put(KEY_USERNAME, displayName);
    }

    @Override
    public void buildShareContent(Object... strs) {
        shareContent = context.getString(R.string.quanwei_taoti_report_share_content, strs[0]);
    }

    public String getMaskedUsername() {
        String masked;
        SapiAccountHelper mAccountHelper = new SapiAccountHelper();
        String displayName = mAccountHelper.getDisplayName();

        // A null or empty name becomes "****", and a one-character name becomes "*".
        if (TextUtils.isEmpty(displayName)) {
            masked = "****";
        } else {
            int firstSpaceIndex = 1;
            StringBuilder stringBuilder = new StringBuilder();
            if (displayName.length() == 1) {
                stringBuilder.append("*");
            } else {
                // Every character becomes "*", then the first is restored: "abcd" gives "a***".
                stringBuilder.append(displayName.replaceAll(".", "*"));
                stringBuilder.setCharAt(firstSpaceIndex - 1, displayName.charAt(firstSpaceIndex - 1));
            }
            masked = stringBuilder.toString();
        }
        return masked;
    }

}
