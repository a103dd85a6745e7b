package com.baidu.k12edu.main.shuati.loader;

import android.text.TextUtils;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.kaoti.KaotiConstants;
import com.baidu.k12edu.settings.StorageFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 刷题页的数据（draw?action=index）：最新的一份按原文存在本地，下次先显示缓存。两个回调都收到
 * org.json 的 JSONObject。
 */
public class ShuatiLoader extends CommonParams {
    private static final String TAG = "ShuatiLoader";
    private static final String CACHE_KEY = "shuati_info_cache";

    private NetworkDao networkDao = new NetworkDao();

    /**
     * 有缓存时 onSuccess，没有或读不出时 onFail。
     */
    public void loadCache(ResultCallback callback) {
        String cache = StorageFactory.getStorage().getString(CACHE_KEY, "");
        try {
            if (!TextUtils.isEmpty(cache)) {
                callback.onSuccess(0, new JSONObject(cache));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onFail(0, null);
    }

    /**
     * status.code 为 0 的回答存入缓存并交给 onSuccess，其他回答和网络错误交给 onFail。
     */
    public void loadLatest(final ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.put(KaotiConstants.action, KaotiConstants.index);
        String url = UrlConstants.BASE_PATH + File.separator + KaotiConstants.draw + "?" + params.toString();
        networkDao.enqueueString(TAG, false, url, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                try {
                    JSONObject json = new JSONObject((String) data);
                    JSONObject status = json.optJSONObject("status");
                    if (status != null && status.optInt("code", -1) == 0) {
                        StorageFactory.getStorage().putString(CACHE_KEY, (String) data);
                        callback.onSuccess(statusCode, json);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onFail(statusCode, data);
            }

            @Override
            public void onFail(int statusCode, Object data) {
                callback.onFail(statusCode, data);
            }
        });
    }
}
