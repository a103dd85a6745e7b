/*
 * Requests the English second-level point list for one kp_id and lets NewEnglishLevel2Callback
 * parse the reply. It uses enqueueString rather than enqueueGet, and the callback reparses the
 * result from its text.
 */
package com.baidu.k12edu.page.point.manager;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

public class NewEnglishLevel2Manager extends CommonParams {
    private static final String TAG = "NewEnglishLevel2Manager";

    private NetworkDao requester = new NetworkDao();

    public void loadTopPoint(final String code, final ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.add("kp_id", code);
        String getUrl = UrlConstants.ENGLISH_SECOND_LEVEL_KP_LIST_URL + params.toString();
        requester.enqueueString(TAG, false, getUrl, new NewEnglishLevel2Callback(this,code,callback));
    }
}
