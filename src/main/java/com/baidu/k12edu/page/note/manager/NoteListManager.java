/*
 * Issues the GET request for the note list, action getChampionList, on the same base url as the
 * my-note catalog. The request parameters are appended to that url, and the reply is parsed by
 * NoteListCallback before it reaches the caller's callback.
 */
package com.baidu.k12edu.page.note.manager;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

/**
 * 获取笔记列表数据
 */
public class NoteListManager extends CommonParams {

    private static final String TAG = "NoteListManager";
    private static final String KEY_DATA = "data";
    private static final String KEY_RET = "ret";
    private NetworkDao requester = new NetworkDao();

    public NoteListManager() {
    }

    /**
     * 获取笔记列表数据
     *
     * @param resultCallback 回调接口
     */
    public void getDataFromServer(ResultCallback resultCallback) {
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("action", "getChampionList");
        String url = UrlConstants.GKCHAMPION2_URL + requestParams.toString();

        // The wrapper carries the caller's callback; a null callback leaves the wrapper silent on
        // success.
        NoteListCallback callback = new NoteListCallback(this, resultCallback);
        requester.enqueueGet(TAG, false, url, callback);
    }

}
