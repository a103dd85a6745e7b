/*
 * Fetches the English first-level knowledge point list and keeps local progress in step with it. A
 * request goes out through the string client or the Retrofit client, each with its own callback.
 * The callback parses the response into a NewEnglishTopEntity, starts a thread that calls
 * saveEntities, and passes the entity on. saveEntities turns each point into a PointStatEntity and
 * hands the list to the progress manager.
 */
package com.baidu.k12edu.main.point.manager;

import android.text.TextUtils;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.config.common.entity.AccountSession;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.base.dao.retrofit.RetrofitNetworkDao;
import com.baidu.k12edu.main.point.entity.KnowledgePointEntity;
import com.baidu.k12edu.main.point.entity.NewEnglishTopEntity;
import com.baidu.k12edu.page.point.entity.PointStatEntity;
import com.baidu.k12edu.progresscontrol.NewLevel1PointProgressManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新版英语数据请求类
 */
public class NewEnglishManager extends CommonParams {

    private static final String TAG = "NewEnglishManager";

    /** HTTP客户端 */
    private NetworkDao networkClient;

    /** 网络数据请求 */
    private RetrofitNetworkDao dataAccess;

    /** 知识点更新管理 */
    private NewLevel1PointProgressManager progressController;

    /**
     * 构造方法
     */
    public NewEnglishManager() {
        networkClient = new NetworkDao();
        dataAccess = new RetrofitNetworkDao();
        progressController = new NewLevel1PointProgressManager();
    }

    /**
     * 异步请求新版英语知识点
     *
     * @param callback
     *            请求回调
     */
    public void getDataFromServer(final ResultCallback callback) {
        // The session config is read, but the request below does not depend on it.
        AccountSession config = AccountSession.getCommonConfigEntity();
        if (config != null) {
            boolean retrofitEnabled = config.isNetworkWork;
        }
        // 目前始终使用Volley方式请求
        getDataFromVolley(callback);
    }

    /**
     * 基于Volley方式请求新版英语知识点
     *
     * @param callback
     *            请求回调
     */
    public void getDataFromVolley(final ResultCallback callback) {
        // The URL is the list endpoint plus the common params as a query string; the raw string
        // response is parsed later in NewEnglishVolleyCallback.
        RequestParams params = buildRequestParams(true, true);
        String shortUrl = UrlConstants.ENGLISH_FIRST_LEVEL_KP_LIST_URL + params.toString();
        networkClient.enqueueString(TAG, false, shortUrl, new NewEnglishVolleyCallback(this, callback));
    }

    /**
     * 基于Retrofit方式请求新版英语知识点
     *
     * @param callback
     *            请求回调
     */
    public void getDataFromRetrofit(final ResultCallback callback) {
        // Here the params go as a map beside the bare URL, and NewEnglishRetrofitCallback expects
        // an already parsed JSONObject.
        Map<String, String> paramMap = buildRequestParamMap(true, true);
        String fullUrl = UrlConstants.ENGLISH_FIRST_LEVEL_KP_LIST_URL;
        dataAccess.requestJsonWithParams(false, fullUrl, paramMap, new NewEnglishRetrofitCallback(this, callback));
    }

    /**
     * 保存知识点进度数据，由单独的线程调用，不影响结果数据的返回
     *
     * @param obj
     *            新版英语实体对象
     */
    synchronized void saveEntities(NewEnglishTopEntity obj) {
        // Null or an empty point list returns before the progress manager is called, so existing
        // progress is not replaced by an empty list.
        if (obj == null || obj.mNewEnglishEntity.isEmpty()) {
            return;
        }
        List<PointStatEntity> stats = new ArrayList<PointStatEntity>();
        for (int i = 0; i < obj.mNewEnglishEntity.size(); i++) {
            KnowledgePointEntity item = obj.mNewEnglishEntity.get(i);
            // Points without a kpId are skipped: with three points, one lacking kp_id, two stats
            // are saved.
            if (!TextUtils.isEmpty(item.kpId)) {
                PointStatEntity entity = new PointStatEntity();
                entity.level1PointId = item.kpId;
                // ktotal gets the question count and ztotal gets the second-level count. These are
                // the two values that decide enabled.
                entity.ktotal = item.queNum;
                entity.ztotal = item.secondKpNum;
                stats.add(entity);
            }
        }
        // saveEntities is synchronized, so saves started by overlapping responses on one manager
        // run one after another.
        if (progressController != null) {
            progressController.saveDataFromServer(stats);
        }
    }

}
