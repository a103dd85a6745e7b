/*
 * Closes the footer's dialog on any click; the switch has only a default branch, so the clicked
 * view's id does not matter.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * 弹框的关闭按钮
 * 
 */
class ReportBookDismissListener implements View.OnClickListener {

    final KaotiReportBookFooterView footerView;

    ReportBookDismissListener(KaotiReportBookFooterView view) {
        footerView = view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        footerView.dialog.dismiss();
    }
}
