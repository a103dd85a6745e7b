package com.baidu.k12edu.main.shuati;

import com.baidu.commonx.base.app.ResultCallback;

import org.json.JSONObject;

/**
 * The latest data binds and hides the loading and retry frames. A failed first load shows the
 * retry frame; a failed refresh keeps what the page shows.
 */
class ShuatiLoadCallback implements ResultCallback {
    final ShuatiFragment fragment;
    final boolean isRefresh;

    ShuatiLoadCallback(ShuatiFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        ShuatiFragment.bindShuatiInfo(fragment, ShuatiFragment.parseShuatiInfo((JSONObject) data));
        ShuatiFragment.onLoadSuccess(fragment);
    }

    @Override
    public void onFail(int statusCode, Object data) {
        if (!isRefresh) {
            ShuatiFragment.onLoadFailed(fragment);
        }
    }
}
