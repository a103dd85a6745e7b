/*
 * Requests the form with id personalzixun from the form URL as a string, with common parameters
 * appended to the query; ZixunCallback stores the reply, and the caller gets no result back.
 */
package com.baidu.k12edu.main.personal.zixun;

import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

public class ZixunManager extends CommonParams {

    private static String tag = "";
    private NetworkDao networkClient;

    public ZixunManager() {
        networkClient = new NetworkDao();
    }


    public void requestZixun() {
        RequestParams params = buildRequestParams(true, false);
        params.put("id", "personalzixun");
        String requesturl = UrlConstants.FORM_URL + params.toString();
        networkClient.enqueueString(tag, false, requesturl, new ZixunCallback(this));
    }
}
