package com.baidu.k12edu.page.shop;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final ShopActivity activity;

    LoginClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startLogin();
    }
}
