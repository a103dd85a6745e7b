package com.baidu.k12edu.main.discovery.presenter;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.note.model.ZhuangyuanInfo;

/**
 * 发现页数据：今日当红状元（discovery 接口的 data.zhuangyuan）
 */
public class DiscoveryPresenter extends CommonParams {
    private static final String TAG = "DiscoveryPresenter";

    private NetworkDao client = new NetworkDao();

    /**
     * The listener gets onSuccess with the champion as a ZhuangyuanInfo, or onFail when the request
     * fails or the answer holds no champion.
     */
    public void loadDiscovery(final ResultCallback listener) {
        RequestParams params = buildRequestParams(true, true);
        String url = UrlConstants.DISCOVERY_URL + params.toString();
        client.request(TAG, false, url, new ResultCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                ZhuangyuanInfo champion = data instanceof JSONObject ? parse((JSONObject) data) : null;
                if (champion == null) {
                    listener.onFail(-1, null);
                } else {
                    listener.onSuccess(0, champion);
                }
            }

            @Override
            public void onFail(int code, Object data) {
                listener.onFail(code, null);
            }
        });
    }

    static ZhuangyuanInfo parse(JSONObject body) {
        JSONObject data = body.getJSONObject("data");
        JSONObject zhuangyuan = data == null ? null : data.getJSONObject("zhuangyuan");
        if (zhuangyuan == null || zhuangyuan.getString("uid") == null) {
            return null;
        }
        ZhuangyuanInfo info = new ZhuangyuanInfo();
        info.uid = zhuangyuan.getString("uid");
        info.name = zhuangyuan.getString("uname");
        info.avatarUrl = zhuangyuan.getString("picture");
        info.year = zhuangyuan.getString("year");
        info.region = zhuangyuan.getString("eregion");
        info.score = zhuangyuan.getString("score");
        return info;
    }
}
