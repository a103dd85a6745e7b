package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * Any click dismisses the wealth dialog; only the default branch exists.
 */
class TaotiCloseClickListener implements View.OnClickListener {
    final KaotiReportTaotiFooterView footerView;

    TaotiCloseClickListener(KaotiReportTaotiFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                footerView.resultDialog.dismiss();
                break;
        }
    }
}
