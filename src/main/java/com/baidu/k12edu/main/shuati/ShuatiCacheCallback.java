package com.baidu.k12edu.main.shuati;

import com.baidu.commonx.base.app.ResultCallback;

import org.json.JSONObject;

/**
 * The cached copy shows at once; without a cache the latest load fills the page.
 */
class ShuatiCacheCallback implements ResultCallback {
    final ShuatiFragment fragment;

    ShuatiCacheCallback(ShuatiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        ShuatiFragment.bindShuatiInfo(fragment, ShuatiFragment.parseShuatiInfo((JSONObject) data));
    }

    @Override
    public void onFail(int statusCode, Object data) {
    }
}
