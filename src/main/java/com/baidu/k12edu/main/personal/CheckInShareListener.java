/*
 * Reports a share result to the page script, with 1 for success and 0 for failure, and sends the
 * success statistic only when the share succeeds.
 */
package com.baidu.k12edu.main.personal;

import com.baidu.k12edu.share.IShareListener;

class CheckInShareListener implements IShareListener {
    final CheckInActivity activity;

    CheckInShareListener(CheckInActivity a) {
        activity=a;
    }

    @Override
    public void onSuccess() {
        activity.webViewFragment.loadingJs("javascript:window.onAfterShare(1)");
        activity.sendShareSuccessStat();
    }

    @Override
    public void onFailure() {
        activity.webViewFragment.loadingJs("javascript:window.onAfterShare(0)");
    }
}
