/*
 * Result callback for the English fragment: on success it asks the fragment to update its banner
 * header, and on failure it does nothing, so the header stays as it was.
 */
package com.baidu.k12edu.main.point;

import com.baidu.commonx.base.app.ResultCallback;

class EnglishDataCallback implements ResultCallback {
    final NewEnglishFragment fragment;

    EnglishDataCallback(final NewEnglishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int result, Object data) {
        fragment.updateBannerHeader();
    }

    @Override
    public void onFail(int error, Object data) {
    }
}
