package com.baidu.zuowen.common;

import android.view.View;

/**
 * Closes the given activity, whichever view was clicked.
 */
class FinishClickListener implements View.OnClickListener {
    final CommonWebViewActivity activity;

    FinishClickListener(CommonWebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
