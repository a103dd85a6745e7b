/*
 * Issues the two library requests and owns the two entities their responses are parsed into. Each
 * load method builds the common request parameters, adds its action and filters, and appends them
 * to a base path. It then queues a GET whose handler parses the response into provinceEntity or
 * wlEntity before notifying the caller. The same entity objects are reused, so a later response
 * overwrites what an earlier one of the same type left.
 */
package com.baidu.k12edu.page.library.manager;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.kaoti.KaotiConstants;
import com.baidu.k12edu.page.library.model.LibraryShuatiEntity;

public class PaperManager extends CommonParams {

    private static final String LOG_TAG = "PaperManager";
    private NetworkDao client = new NetworkDao();
    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_WL = 2;

    /**
     * Package-visible so the response handlers can fill them, and callers receive these same
     * instances rather than copies.
     */
    LibraryShuatiEntity provinceEntity = new LibraryShuatiEntity();
    LibraryShuatiEntity wlEntity = new LibraryShuatiEntity();

    public void loadProvincePapers(String province, int wlType, int isProv, final ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "paperall");
        params.put("province_id", province);
        params.put("wl", String.valueOf(wlType));
        params.put("is_prov", String.valueOf(isProv));
        String url = KaotiConstants.gkpaperFullPath + params.toString();

        // The handler's type is wlType, which it compares with TYPE_PROVINCE to choose the entity
        // to fill.
        client.enqueueGet(LOG_TAG, false, url, new PaperAllCallback(this,
                wlType, callback));
    }

    public void loadWlPapers(int wlType, final ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "drawindexwl");
        params.put("wl", String.valueOf(wlType));
        String url = KaotiConstants.question2FullPath + params.toString();

        client.enqueueGet(LOG_TAG, false, url, new DrawIndexCallback(this,
                wlType, callback));
    }

    // true when more than two minutes have passed since the last recorded open
    private boolean isStale() {
        long currentTime = System.currentTimeMillis();
        // With no stored time the default is the current time, so delta is about 0 and the result
        // is false.
        long lastDateOpen = com.baidu.k12edu.preference.PreferenceHelper.getInstance().getLong(
                "latest_date_open_shuati", currentTime);
        long delta = System.currentTimeMillis() - lastDateOpen;
        if ((delta > 120000L)) {
            return true;
        }
        return false;
    }
}
