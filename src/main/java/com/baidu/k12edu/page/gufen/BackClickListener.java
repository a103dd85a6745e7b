package com.baidu.k12edu.page.gufen;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GufenBaseActivity activity;

    BackClickListener(GufenBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }
}
