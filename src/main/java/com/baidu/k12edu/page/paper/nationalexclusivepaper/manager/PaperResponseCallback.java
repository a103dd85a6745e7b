/*
 * Connects NetworkDao to a fragment's callback. It parses the reply text as JSON and asks the
 * manager to build a PaperList, then calls onSuccess with it or onFail with null. Network failures
 * pass through unchanged, and a null caller callback is tolerated on every path.
 */
package com.baidu.k12edu.page.paper.nationalexclusivepaper.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.paper.nationalexclusivepaper.model.PaperList;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class PaperResponseCallback implements ResultCallback {

    final NationalExclusivePaperManager manager;
    final ResultCallback callback;

    PaperResponseCallback(NationalExclusivePaperManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Object content) {
        try {
            if (content != null) {
                JSONObject jsonObject = new JSONObject();
                // Malformed JSON throws here; it is reported and the caller gets onFail with null.
                jsonObject = JSONObject.parseObject(content.toString());

                PaperList paperData = manager.parsePaperList(jsonObject);
                // A null PaperList means the reply lacked data or list, or could not be read. The
                // fragment callbacks ignore the content on failure.
                boolean result = paperData != null;
                if (callback != null) {
                    if (result) {
                        callback.onSuccess(statusCode, paperData);
                    } else {
                        callback.onFail(statusCode, paperData);
                    }
                }
            }
        } catch (Exception e) {
            // An exception thrown inside the caller's onSuccess is also caught here, and onFail
            // with null follows it.
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "NationalExclusivePaperManager-getNationalExclusivePaperData()", e.getMessage());
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(statusCode, null);
            }
        }
    }

    @Override
    public void onFail(int statusCode, Object content) {
        if (callback != null) {
            callback.onFail(statusCode, content);
        }
    }
}
