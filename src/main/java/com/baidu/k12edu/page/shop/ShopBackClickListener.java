package com.baidu.k12edu.page.shop;

import android.view.View;

class ShopBackClickListener implements View.OnClickListener {
    final ShopActivity activity;

    ShopBackClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }
}
