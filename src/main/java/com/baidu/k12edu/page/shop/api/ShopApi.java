package com.baidu.k12edu.page.shop.api;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.commonx.util.StringUtil;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.note.shop.manager.ExchangeManager;
import com.baidu.k12edu.page.shop.ContactInfo;
import com.baidu.sapi2.SapiAccountManager;

/**
 * The mall's requests, paid from the user's wealth. Failures come as codes: 1 signed out, 200002
 * no network, -1000 no or bad answer, else the server's code (1008 wealth short).
 */
public class ShopApi extends CommonParams {
    private static final String TAG = "ShopApi";

    private ExchangeManager exchangeManager = new ExchangeManager();
    private NetworkDao client = new NetworkDao();

    /** Buys a note to read online. */
    public void buyProduct(String productId, ResultCallback callback) {
        exchangeManager.purchase(productId, callback);
    }

    /**
     * Orders a collection (type 2, the gift) or a note (else, the paper note) sent to the contact;
     * on success the assets are fetched again.
     */
    public void submitOrder(ContactInfo info, String productId, int productType, final ResultCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(EducationApplication.getInstance())) {
            callback.onFail(200002, null);
            return;
        }
        if (!SapiAccountManager.getInstance().isLogin()) {
            callback.onFail(1, null);
            return;
        }
        RequestParams params = buildRequestParams(true, true);
        params.put("action", productType == 2 ? "exchangeGift" : "exchangeSinglePaperNote");
        params.put("set_noteid", productId);
        params.put("set_name", StringUtil.toParamValue(info.name));
        params.put("set_tel", String.valueOf(info.tel));
        params.put("set_qq", String.valueOf(info.qq));
        params.put("set_address", StringUtil.toParamValue(info.address));
        client.request(TAG, false, UrlConstants.WEALTH_URL + params.toString(), new ResultCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                JSONObject data = response instanceof JSONObject ? ((JSONObject) response).getJSONObject("data") : null;
                JSONObject error = data == null ? null : data.getJSONObject("error");
                if (error == null) {
                    callback.onFail(-1000, null);
                } else if (error.getIntValue("code") != 0) {
                    callback.onFail(error.getIntValue("code"), null);
                } else {
                    callback.onSuccess(0, data);
                    PersonalAssetsManager.getInstance().refresh();
                }
            }

            @Override
            public void onFail(int code, Object response) {
                callback.onFail(-1000, null);
            }
        });
    }
}
