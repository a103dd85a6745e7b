/*
 * Handles the report choice in the detail fragment's more popup: after the popup closes, a
 * logged-out user is sent to LoginActivity, while a logged-in one opens ReportActivity with the
 * fragment's bbsId.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.zuowen.helper.StatUtils;

class ReportClickListener implements View.OnClickListener {
    final BBSDetailFragment fragment;

    ReportClickListener(BBSDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.morePopup.dismiss();
        if (!SapiAccountManager.getInstance().isLogin()) {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), ReportActivity.class);
            intent.putExtra("bbsid", fragment.bbsId);
            fragment.startActivity(intent);
            // Only the logged-in path is counted; a redirect to login records no statistic.
            StatUtils.MTJClick("circle_bbs_detail_report_v5");
        }
    }
}
