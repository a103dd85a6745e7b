/*
 * Requests the catalog of a single note by its nid from the secondary base url and hands the reply
 * to NoteInfoCallback, which binds it to a NoteInfoEntity.
 */
package com.baidu.k12edu.page.note.manager;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

/**
 * 获取笔记目录manager
 */

public class NoteInfoManager extends CommonParams {

    private static final String TAG = "NoteInfoManager";

    private NetworkDao requester = new NetworkDao();

    public NoteInfoManager() {

    }

    public void getNoteInfo(String nid, ResultCallback resultCallback) {
        // A null callback returns before any parameters are built, so no request is sent.
        if (resultCallback == null) return;
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("action", "get_note_catalog");
        // The nid is added as given.
        requestParams.put("nid", nid);
        String url = UrlConstants.GKCHAMPION2_SECONDARY_URL + requestParams.toString();

        NoteInfoCallback callback = new NoteInfoCallback(this, resultCallback);
        requester.enqueueGet(TAG, false, url, callback);
    }
}
