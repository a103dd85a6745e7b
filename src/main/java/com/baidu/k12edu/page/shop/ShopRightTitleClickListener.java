package com.baidu.k12edu.page.shop;

import android.view.View;

class ShopRightTitleClickListener implements View.OnClickListener {
    final ShopActivity activity;

    ShopRightTitleClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }
}
