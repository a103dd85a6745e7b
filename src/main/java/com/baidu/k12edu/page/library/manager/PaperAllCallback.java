/*
 * Handles the paper-list response queued by PaperManager.loadProvincePapers in the same way as the
 * draw-index handler, except that the JSON goes through parseKaotiJson. That call fills the info
 * fields and the yicuo, zhenti and yuce lists of the chosen entity. The caller's callback receives
 * that shared entity via onSuccess on a true parse and via onFail otherwise.
 */
package com.baidu.k12edu.page.library.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.library.model.LibraryShuatiEntity;

class PaperAllCallback implements ResultCallback {
    final PaperManager owner;
    final int type;
    final ResultCallback callback;

    PaperAllCallback(PaperManager owner, int type, ResultCallback callback) {
        this.owner = owner;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, Object result) {
        boolean parseOK = false;
        LibraryShuatiEntity targetEntity = null;
        if (result instanceof JSONObject) {
            targetEntity = (type == PaperManager.TYPE_PROVINCE) ? owner.provinceEntity
                    : owner.wlEntity;
            parseOK = targetEntity.parseKaotiJson((JSONObject) result);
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
                // A false parse can still have changed the entity, since parseKaotiJson replaces
                // each list as soon as it has read it.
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
