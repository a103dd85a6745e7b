/*
 * Handles the draw-index response queued by PaperManager.loadWlPapers. A JSON result is parsed
 * into the owner's province or wl entity through parseExamJson. The caller's callback then gets
 * that shared entity through onSuccess when parsing returned true, and through onFail otherwise.
 * Transport failures pass straight through with their original result.
 */
package com.baidu.k12edu.page.library.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.library.model.LibraryShuatiEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class DrawIndexCallback implements ResultCallback {
    final PaperManager owner;
    final int type;
    final ResultCallback callback;

    DrawIndexCallback(PaperManager owner, int type, ResultCallback callback) {
        this.owner = owner;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, Object result) {
        boolean parseOK = false;
        LibraryShuatiEntity targetEntity = null;
        if (result instanceof JSONObject) {
            // The type decides which of the owner's two long-lived entities is overwritten; any
            // value other than TYPE_PROVINCE selects wlEntity.
            targetEntity = (type == PaperManager.TYPE_PROVINCE) ? owner.provinceEntity
                    : owner.wlEntity;
            try{
                parseOK = targetEntity.parseExamJson((JSONObject) result);
            }catch(Exception e){
                // Parse exceptions are reported and swallowed, which leaves parseOK false so the
                // failure path runs.
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "PaperManager-getData()", e.getMessage());
                e.printStackTrace();
            }
        }

        if (callback != null) {
            if (parseOK) {
                if (type == PaperManager.TYPE_PROVINCE) {
                    targetEntity = owner.provinceEntity;
                } else {
                    targetEntity = owner.wlEntity;
                }
                callback.onSuccess(code, targetEntity);
            } else {
                // On failure, including a result that is not a JSONObject, the caller still
                // receives the entity, and its exam list keeps its earlier contents.
                callback.onFail(code, (type == PaperManager.TYPE_PROVINCE) ? owner.provinceEntity
                        : owner.wlEntity);
            }
        }
    }

    @Override
    public void onFail(int code, Object result) {
        if (callback != null) {
            callback.onFail(code, result);
        }
    }
}
