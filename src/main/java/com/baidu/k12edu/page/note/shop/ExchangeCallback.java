/*
 * Receives the result of an exchange started by SubmitActivity.submit and acts on that activity.
 * On success it hides loading, shows a toast, posts the submitted email to the EventBus tagged
 * with SubmitActivity, and closes the screen. On failure it hides loading and picks a message by
 * result code.
 */
package com.baidu.k12edu.page.note.shop;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.StringEvent;

import de.greenrobot.event.EventBus;

class ExchangeCallback implements ResultCallback{

    final SubmitActivity activity;
    final String email;

    ExchangeCallback(SubmitActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(int i, Object o) {
        activity.hideLoading();
        activity.showToast(activity.getString(R.string.shop_exchange_success));
        EventBus.getDefault().post(new StringEvent(SubmitActivity.class, email));
        activity.finish();
    }

    @Override
    public void onFail(int i, Object o) {
        activity.hideLoading();
        // Codes 1, 1008 and 200002 map to the login dialog, insufficient coins and network error;
        // the -1 that ExchangeManager reports for missing input falls through to the generic
        // failure.
        switch (i) {
            // 当前用户未登录
            case 1:
                activity.showDialog();
                break;
            case 1008: // 用户币不够
                activity.showCannotAffordError();
                break;
            case 200002:// 网络错误
                activity.showNetworkError();
                break;
            default:
                activity.showExchangeFailed();

                break;
        }
    }
}
