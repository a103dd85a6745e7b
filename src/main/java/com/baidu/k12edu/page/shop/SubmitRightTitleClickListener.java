package com.baidu.k12edu.page.shop;

import android.view.View;

class SubmitRightTitleClickListener implements View.OnClickListener {
    final SubmitActivity activity;

    SubmitRightTitleClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
