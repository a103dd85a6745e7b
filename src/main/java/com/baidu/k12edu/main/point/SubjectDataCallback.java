/*
 * Result callback that updates the subject fragment's headers on success and ignores any failure.
 */
package com.baidu.k12edu.main.point;

import com.baidu.commonx.base.app.ResultCallback;

class SubjectDataCallback implements ResultCallback {
    final SubjectFragment fragment;

    SubjectDataCallback(SubjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int result, Object data) {
        fragment.updateHeaders();
    }

    @Override
    public void onFail(int error, Object data) {

    }
}
