/*
 * Listener whose two callbacks do nothing. RequestQueue2 installs it by default, so its callback
 * field is never null.
 */
package com.baidu.zuowen.base;

import com.baidu.zuowen.ResultListener;

class NoOpCallback implements ResultListener {
    final RequestQueue2 queue;

    NoOpCallback(RequestQueue2 queue) {
        this.queue = queue;
    }

    @Override
    public void onResult(int error_code, int request_code, Object result) {

    }

    @Override
    public void onItem(int what, Object result) {

    }

}
