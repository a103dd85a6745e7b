package com.baidu.k12edu.main.paper.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.kaoti.KaotiConstants;
import com.baidu.k12edu.page.library.model.LibraryShuatiEntity;

/**
 * 「试卷」的请求类：一个考区各门课的预测卷（paper?action=getcourse&eregion_id=），每门课带命中率
 */
public class PaperPresenter extends CommonParams {

    private static final String TAG = "PaperPresenter";

    private NetworkDao networkDao = new NetworkDao();

    /**
     * Hands the region's papers (a list of PaperHitRate, parsed from data.ret[] as the library
     * page parses its predicted papers) to onSuccess; a response without data.ret, or a failed
     * request, ends in onFail.
     */
    public void requestPaperList(int regionId, final ResultCallback listener) {
        RequestParams params = buildRequestParams(true, true);
        params.put(KaotiConstants.action, KaotiConstants.getCourseKey);
        params.put(KaotiConstants.eregionId, String.valueOf(regionId));
        String url = KaotiConstants.paperFullPath + params.toString();
        networkDao.enqueueGet(TAG, false, url, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                JSONObject data = result instanceof JSONObject
                        ? ((JSONObject) result).getJSONObject("data") : null;
                JSONArray papers = data == null ? null : data.getJSONArray("ret");
                if (papers == null) {
                    listener.onFail(statusCode, result);
                    return;
                }
                listener.onSuccess(statusCode, new LibraryShuatiEntity().parsePaperList(papers));
            }

            @Override
            public void onFail(int statusCode, Object error) {
                listener.onFail(statusCode, error);
            }
        });
    }
}
