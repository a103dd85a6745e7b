/*
 * Serves the personal page. An account helper answers login state, display name and logout, and
 * buildSessionParams adds the login token to the common request parameters. Cache size and cache
 * clearing are wrapped in tasks passed to the inherited execute, and those tasks report back
 * through the caller's callback. getUserAvator starts a user-info request only when logged in, and
 * its UserInfoCallback later calls loadImage or logout on this manager.
 */
package com.baidu.k12edu.main.personal.data;

import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.dao.account.SapiAccountHelper;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.base.image.ImageLoadHelper;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

public class PersonalManager extends CommonParams {

    private static final String TAG = "PersonalManager";
    private SapiAccountHelper accountDao;
    private NetworkDao networkClient;


    public PersonalManager() {
        accountDao = new SapiAccountHelper();
        networkClient = new NetworkDao();
    }

    /**
     * 网页地址的公参；needBduss 时附上登录用户的 bduss
     */
    public RequestParams buildSessionParams(boolean needUrlEncode, boolean needBduss) {
        RequestParams params = buildRequestParams(needUrlEncode, true);
        String bduss = getBduss();
        // The bduss is added only when asked for and non-empty, and it goes through encodeIfNeeded
        // with the same flag as the other parameters.
        if (needBduss && !TextUtils.isEmpty(bduss)) {
            params.put("bduss", encodeIfNeeded(bduss, needUrlEncode));
        }
        return params;
    }

    public String getUserName() {
        return accountDao.getDisplayName();
    }

    public boolean isLogin() {
        return accountDao.isLoggedIn();
    }

    public void logout() {
        accountDao.logout();
    }

    public void getUserAvator(final ImageView userAvator) {
        // When logged out, no request is made and the view keeps whatever image it already has.
        if (isLogin()) {
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            SapiAccountManager.getInstance().getAccountService().getUserInfo(new UserInfoCallback(this, userAvator), session.bduss);
        }

    }

    void loadImage(String url, ImageView imageView) {
        ImageLoadHelper.getInstance().loadImage(url, imageView, 0, 0, 0, 0);
    }


    public void getCacheSize(ResultCallback listener) {
        execute(new CacheSizeTask(this, listener));
    }

    public void delCacheDir(ResultCallback listener) {
        execute(new CacheClearTask(this, listener));
    }
}
