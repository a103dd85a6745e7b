package com.baidu.k12edu.page.shop;

import com.baidu.commonx.base.app.ResultCallback;

/**
 * Result of buying a note to read online: the price leaves the shown balance (the refreshed
 * assets follow); failures are told by code (1 signed out, 200002 no network, -1000 server).
 */
class BuyCallback implements ResultCallback {
    final ShopActivity activity;
    final int cost;

    BuyCallback(ShopActivity activity, int cost) {
        this.activity = activity;
        this.cost = cost;
    }

    @Override
    public void onSuccess(int code, Object data) {
        activity.hideMask();
        activity.balance -= cost;
        activity.setPriceText(activity.balance);
    }

    @Override
    public void onFail(int code, Object data) {
        activity.hideMask();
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
