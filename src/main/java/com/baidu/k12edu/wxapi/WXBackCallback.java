/*
 * Closes the owning WXEntryActivity when the SAPI web view reports a back action, logging under
 * the activity's tag.
 */
package com.baidu.k12edu.wxapi;

import com.baidu.commonx.util.Logger2;
import com.baidu.sapi2.SapiWebView;

class WXBackCallback implements SapiWebView.OnBackCallback {
    final WXEntryActivity activity;

    WXBackCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        Logger2.log("WXEntryActivity", "setOnBackCallback onBack");
        activity.finish();
    }
}
