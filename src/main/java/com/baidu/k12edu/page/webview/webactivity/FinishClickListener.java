/*
 * Click handler on the whole title bar that finishes the owning CommonWebActivity.
 */
package com.baidu.k12edu.page.webview.webactivity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CommonWebActivity activity;
    FinishClickListener(CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
