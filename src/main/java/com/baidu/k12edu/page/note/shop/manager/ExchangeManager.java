/*
 * Validates an exchange or purchase request and dispatches it to PersonalAssetsManager. Each
 * method runs its checks in order and stops at the first failure, calling onFail with a code: -1
 * for missing info or product id, 200002 for no network, and 1 when not logged in. A null callback
 * makes a failed check return silently. Once all checks pass, the same callback goes to
 * PersonalAssetsManager, which reports the final result.
 */
package com.baidu.k12edu.page.note.shop.manager;

import android.text.TextUtils;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.note.shop.ExchangeInfo;
import com.baidu.sapi2.SapiAccountManager;

public class ExchangeManager extends CommonParams{

    private static final String TAG = "ExchangeManager";
    /**
     * 购买笔记
     * @param mExchangeInfo
     * @param productId
     * @param cost
     * @param productType
     * @param callback
     */
    public void submitExchange(ExchangeInfo mExchangeInfo, String productId,
                               int cost, int productType, ResultCallback callback) {
        if (mExchangeInfo == null) {
            Logger2.log(TAG, "info is null, return");

            if (callback != null) {
                callback.onFail(-1, null);
            }
            return;
        }

        if (TextUtils.isEmpty(productId)) {
            Logger2.log(TAG, "productId is empty, return");

            if (callback != null) {
                callback.onFail(-1, null);
            }
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(EducationApplication.getInstance())) {
            if (callback != null) {
                callback.onFail(200002, null);
            }
            return;
        }

        // Login is checked after the network, so an offline user who is also logged out gets the
        // network code 200002.
        if (!SapiAccountManager.getInstance().isLogin()) {
            if (callback != null) {
                callback.onFail(1, null);
            }
            return;
        }

        // Type 1 exchanges the product using the email, type 2 unlocks by email alone without the
        // product id, and every other type, including 3, buys it.
        switch (productType) {
            case 1:
                PersonalAssetsManager.getInstance().exchangeCourseWithCode(
                        productId, mExchangeInfo.email, callback);
                break;
            case 2:
                PersonalAssetsManager.getInstance().unlockCourse(mExchangeInfo.email, callback);
                break;
            default:
                PersonalAssetsManager.getInstance().buyCourseWithCode(
                        productId, mExchangeInfo.email, callback);
                break;
        }

    }


    /**
     * 兑换商品
     * @param productId
     * @param callback
     */
    public void purchase(String productId,
                         ResultCallback callback) {

        // Unlike submitExchange, purchase does no product id check and goes straight to the
        // network and login checks.
        if (!NetworkUtils.isNetworkAvailable(EducationApplication.getInstance())) {
            if (callback != null) {
                callback.onFail(200002, null);
            }
            return;
        }

        if (!SapiAccountManager.getInstance().isLogin()) {
            if (callback != null) {
                callback.onFail(1, null);
            }
            return;
        }
        PersonalAssetsManager.getInstance().exchangeCourse(productId, callback);

    }

}
