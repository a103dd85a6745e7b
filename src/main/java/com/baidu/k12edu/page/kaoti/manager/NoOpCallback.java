/*
 * Swallows both success and failure, so a request sent with this callback reports its outcome to
 * no one.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.baidu.commonx.base.app.ResultCallback;

class NoOpCallback implements ResultCallback {

    final KaotiDetailManager owner;

    NoOpCallback(KaotiDetailManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
    }

    @Override
    public void onFail(int statusCode, Object error) {
    }
}
