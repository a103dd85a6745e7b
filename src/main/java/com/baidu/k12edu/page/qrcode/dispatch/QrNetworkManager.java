/*
 * Sends the scanned query to the server and routes the reply through QrNetworkCallback, which
 * gives the caller a QrResult or a failure.
 */
package com.baidu.k12edu.page.qrcode.dispatch;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

public class QrNetworkManager extends CommonParams {
    private static final String TAG = "NetworkManger";

    private NetworkDao networkClient;

    public QrNetworkManager() {
        networkClient = new NetworkDao();
    }

    public void requestData(String originJson, boolean extract, ResultCallback listener) {
        // Without a listener no request is sent.
        if (listener == null) {
            return;
        }
        RequestParams params = buildRequestParams(true, true);

        // originJson goes straight after the base URL and the common parameters after "&":
        // originJson "a=1" and params "b=2" give base + "a=1&b=2".
        String url = UrlConstants.PAPERBOOK_QRCODE_URL + originJson + "&" + params.toString();

        networkClient.enqueueGet(TAG, false, url, new QrNetworkCallback(this, listener));
    }
}
