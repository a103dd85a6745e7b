/*
 * Requests the totalnum value from the server. getData appends the common request parameters to
 * GUFEN_TOTAL_NUM_URL, queues a JSON request through NetworkDao at normal priority, and wraps the
 * caller's callback in a GuFenCallback that parses the reply into a GuFenEntity.
 */
package com.baidu.k12edu.main.paper.gufen.manager;

import com.android.volley.Request;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

public class GuFenManager extends CommonParams {

    private static final String TAG = "GuFenManager";
    private NetworkDao network;

    public GuFenManager() {
        network = new NetworkDao();
    }

    public void getData(final ResultCallback callback) {
        // With a null callback no request is sent, since there would be nowhere to deliver the
        // result.
        if (callback != null) {
            RequestParams params = buildRequestParams(true, true);
            String url = UrlConstants.GUFEN_TOTAL_NUM_URL + params.toString();
            network.enqueueJsonWithPriority(TAG, false, url, null, Request.Priority.NORMAL, new GuFenCallback(this, callback));
        }
    }
}
