/*
 * Dismisses the footer's tip dialog on any tap; the switch has only a default branch, so the
 * clicked view's id does not matter.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

class ReportDismissClickListener implements View.OnClickListener {
    final KaotiReportFooterView footerView;

    ReportDismissClickListener(KaotiReportFooterView footerView) {
        this.footerView = footerView;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            default:
                footerView.tipDialog.dismiss();
                break;
        }
    }
}
