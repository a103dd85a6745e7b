/*
 * Starts the elite-school list request for a province. It adds province_id to the shared request
 * parameters from CommonParams, appends them to the school URL, and queues a string request whose
 * response EliteSchoolCallback parses before reporting to the caller.
 */
package com.baidu.k12edu.main.paper.eliteschoolpaper.request;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

public class EliteSchoolManager extends CommonParams {

    private static final String  TAG = "EliteSchoolManager";

    private NetworkDao client;

    public EliteSchoolManager() {
        client = new NetworkDao();
    }

    public void loadEliteSchools(int provinceId, final ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.put("province_id", String.valueOf(provinceId));
        String url = UrlConstants.VOLUMES_SCHOOL_URL + params.toString();
        // The key joins the full URL and the province id, for example url + ",12" for province 12.
        // It is only used to label uploaded parse errors.
        String requestKey = url + "," + String.valueOf(provinceId);
        client.enqueueString(TAG, false,  url, new EliteSchoolCallback(this, callback, requestKey));
    }

}
