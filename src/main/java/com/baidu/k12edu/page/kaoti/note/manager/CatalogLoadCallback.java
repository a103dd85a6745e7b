/*
 * Adapts the catalog network response to an IListLoadDataListener. A JSONObject body is parsed by
 * NoteDetailManager.parseNoteItemJson2 into catalogs plus info and reported as loaded or failed,
 * while a network failure forwards its status code.
 */
package com.baidu.k12edu.page.kaoti.note.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.kaoti.entity.KaotiInfoEntity;
import com.baidu.k12edu.page.kaoti.note.entity.NoteCatalog;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.List;

class CatalogLoadCallback implements ResultCallback {
    final NoteDetailManager manager;
    final IListLoadDataListener listener;

    CatalogLoadCallback(NoteDetailManager manager,
            IListLoadDataListener listener) {
                this.manager = manager;
                this.listener = listener;
            }

    @Override
    public void onSuccess(int statusCode, Object responseEntity) {
        // A response that is not a JSONObject reaches neither listener method.
        if (responseEntity instanceof JSONObject) {
            KaotiInfoEntity info = new KaotiInfoEntity();
            List<NoteCatalog> entities =
                    manager.parseNoteItemJson2((JSONObject) responseEntity, info);
            boolean success = entities != null;
            if (listener != null) {
                if (success) {
                    listener.onDataLoaded(entities, entities.size(), info);
                } else {
                    // A parse that returned null is reported with code -1 rather than the response
                    // status.
                    listener.onLoadFailed(-1);
                }
            }
        }
    }

    @Override
    public void onFail(int statusCode, Object errorResponseEntity) {
        if (null != listener) {
            listener.onLoadFailed(statusCode);
        }
    }
}
