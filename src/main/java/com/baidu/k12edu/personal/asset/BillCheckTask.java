/*
 * Holds one bill-check attempt until the Handler in PersonalAssetsHelper runs it. It then sends
 * the prebuilt query URL through the helper's client, with a BillCheckCallback that reads this
 * task's retryCount, billId and callback.
 */
package com.baidu.k12edu.personal.asset;

import com.baidu.commonx.base.app.ResultCallback;

class BillCheckTask implements Runnable {
    final PersonalAssetsHelper helper;
    final String url;
    final ResultCallback callback;
    final int retryCount;
    final String billId;

    BillCheckTask(PersonalAssetsHelper helper, String url, ResultCallback callback, int retryCount, String billId) {
        this.helper = helper;
        this.url = url;
        this.callback = callback;
        this.retryCount = retryCount;
        this.billId = billId;
    }

    @Override
    public void run() {
        helper.client.request("PersonalAssetsHelper", false, url, new BillCheckCallback(this));
    }
}
