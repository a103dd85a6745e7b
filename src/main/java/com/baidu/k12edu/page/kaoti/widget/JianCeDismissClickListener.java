/*
 * Dismisses the footer's reportDialog on any click; the switch on the view id has only a default
 * branch, so every id takes it.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

class JianCeDismissClickListener implements View.OnClickListener {
    final KaotiReportJianCeFooterView footerView;

    JianCeDismissClickListener(KaotiReportJianCeFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                footerView.reportDialog.dismiss();
                break;
        }
    }
}
