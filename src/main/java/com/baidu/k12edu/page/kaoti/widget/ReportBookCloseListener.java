package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * 清空弹框
 * 
 */
class ReportBookCloseListener implements View.OnClickListener {

    final KaotiReportBookFooterView footerView;

    ReportBookCloseListener(KaotiReportBookFooterView view) {
        footerView = view;
    }

    @Override
    public void onClick(View v) {
        // Every view takes the default branch, so any click dismisses the wealth dialog.
        switch (v.getId()) {
            default:
                break;
        }
        footerView.wealthDialog.dismiss();
    }

}
