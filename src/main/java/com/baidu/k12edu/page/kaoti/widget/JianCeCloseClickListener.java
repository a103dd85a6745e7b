package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * Any click dismisses the report dialog; only the default branch exists.
 */
class JianCeCloseClickListener implements View.OnClickListener {
    final KaotiReportJianCeFooterView footerView;

    JianCeCloseClickListener(KaotiReportJianCeFooterView footerView) {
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
