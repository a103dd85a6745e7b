package com.baidu.k12edu.page.shop;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;

/**
 * Result of the order: success closes the form; failures are told by code (1 signed out, 200002
 * no network, -1000 server).
 */
class SubmitCallback implements ResultCallback {
    final SubmitActivity activity;

    SubmitCallback(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object data) {
        activity.hideProgress();
        activity.showToast(activity.getString(R.string.home_page_exchange_success));
        activity.finish();
    }

    @Override
    public void onFail(int code, Object data) {
        activity.hideProgress();
        switch (code) {
            case 1:
                activity.showLoadingIfActive();
                break;
            case 200002:
                activity.showNetworkErrorToast();
                break;
            case -1000:
                activity.showServerErrorToast();
                break;
            default:
                activity.showExchangeFailedToast();
                break;
        }
    }
}
