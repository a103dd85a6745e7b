package com.baidu.k12edu.page.shop;

import android.view.View;

class NoticeClickListener implements View.OnClickListener {
    final ShopActivity activity;

    NoticeClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideNotice();
        activity.showMask();
        activity.webView.reload();
    }
}
