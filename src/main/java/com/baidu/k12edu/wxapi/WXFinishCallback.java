/*
 * Closes the owning WXEntryActivity when the SAPI web view reports that its flow has finished,
 * logging under the activity's tag.
 */
package com.baidu.k12edu.wxapi;

import com.baidu.commonx.util.Logger2;
import com.baidu.sapi2.SapiWebView;

class WXFinishCallback implements SapiWebView.OnFinishCallback {
    final WXEntryActivity activity;

    WXFinishCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Logger2.log("WXEntryActivity", "setOnFinishCallback onFinish");
        activity.finish();
    }
}
