package com.baidu.k12edu.page.gufen;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final GufenBaseActivity activity;

    ShareClickListener(GufenBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showShareDialog();
    }
}
