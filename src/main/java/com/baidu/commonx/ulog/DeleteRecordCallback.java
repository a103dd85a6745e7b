/*
 * Finishes an upload started by sendRecords: on success it deletes stored rows up to the exported
 * maximum timestamp, and on either outcome it clears the sending flag so another delayed send can
 * be queued.
 */
package com.baidu.commonx.ulog;

import com.baidu.commonx.base.app.ResultCallback;

class DeleteRecordCallback implements ResultCallback {

    final UploadScheduler scheduler;

    final String timestamp;

    DeleteRecordCallback(UploadScheduler uploadScheduler, String exportedTimestamp) {
        scheduler = uploadScheduler;
        timestamp = exportedTimestamp;
    }

    @Override
    public void onSuccess(int code, Object obj) {
        scheduler.storage.deleteRecordByTime(timestamp);
        scheduler.sending = false;
    }

    @Override
    public void onFail(int code, Object obj) {
        scheduler.sending = false;
    }
}
