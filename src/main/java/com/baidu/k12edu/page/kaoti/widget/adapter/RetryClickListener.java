/*
 * Click handler that asks the owning report adapter to open its VIP page, whichever view was
 * clicked.
 */
package com.baidu.k12edu.page.kaoti.widget.adapter;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final KaotiReportAdapter owner;
    RetryClickListener(KaotiReportAdapter adapter) {
    	owner = adapter; 
    }
    @Override
    public void onClick(View v) {
       owner.openVipPage();
    }
}
