/*
 * Result callback that stores a successful common-config result, in its string form, in
 * AccountSession. A failure or a null result leaves the stored entity unchanged.
 */
package com.baidu.k12edu.main;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.config.common.entity.AccountSession;

class CommonConfigCallback implements ResultCallback {

    final MainActivity activity;

    CommonConfigCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(int code, Object result) {
    }

    @Override
    public void onSuccess(int code, Object result) {
        if (null != result) {
            AccountSession.setCommonConfigEntity(result.toString());
        }
    }

}
