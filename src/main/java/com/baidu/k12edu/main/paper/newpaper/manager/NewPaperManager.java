/*
 * Requests the paper list for one province. It builds the shared query parameters, adds
 * province_id, and enqueues a string request. PaperListCallback parses the response into
 * NewPaperData before passing it to the caller's listener.
 */
package com.baidu.k12edu.main.paper.newpaper.manager;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

public class NewPaperManager extends CommonParams {

    private static final String TAG = "NewPaperManager";

    private NetworkDao client = new NetworkDao();

    public void requestPaperList(String provinceId, ResultCallback listener) {

        // A null listener returns before any request is made, because every outcome is delivered
        // only through it.
        if (listener == null) {
            return;
        }
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("province_id", provinceId);
        String paperListUrl = UrlConstants.VOLUMES_EXCLUSIVE_URL + requestParams.toString();
        client.enqueueString(TAG, false, paperListUrl, new PaperListCallback(this, listener));
    }
}
