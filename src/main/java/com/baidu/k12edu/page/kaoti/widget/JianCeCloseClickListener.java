package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * Any click dismisses the wealth dialog; only the default branch exists.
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
                footerView.wealthDialog.dismiss();
                break;
        }
    }
}
