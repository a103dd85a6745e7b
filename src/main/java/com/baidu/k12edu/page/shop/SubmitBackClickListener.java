package com.baidu.k12edu.page.shop;

import android.view.View;

class SubmitBackClickListener implements View.OnClickListener {
    final SubmitActivity activity;

    SubmitBackClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
