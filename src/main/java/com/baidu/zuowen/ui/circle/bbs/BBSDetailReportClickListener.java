/*
 * Handles the report item in the detail screen's overflow menu. After the popup closes, a
 * logged-out user is sent to the login screen, and a logged-in user opens the report screen for
 * the current discussion with the click logged.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.zuowen.helper.StatUtils;

class BBSDetailReportClickListener implements View.OnClickListener {
    final BBSDetailActivity activity;

    BBSDetailReportClickListener(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.morePopup.dismiss();
        if (!SapiAccountManager.getInstance().isLogin()) {
            Intent intent = new Intent(activity,
                    LoginActivity.class);
            activity.startActivity(intent);
        } else {
            // This flag is raised only on the report path, for the activity's next resume to read.
            // The login path leaves it unchanged.
            activity.skipNextResume = true;
            Intent intent = new Intent(activity, ReportActivity.class);
            // bbsId goes under "bbsid", the same key the list uses when it opens the detail
            // screen.
            intent.putExtra("bbsid", activity.bbsId);
            activity.startActivity(intent);
            StatUtils.MTJClick("circle_bbs_detail_report_v5");
        }
    }
}
