package com.baidu.k12edu.page.gufen;

import android.view.View;

/**
 * The title goes back like the back button.
 */
class HeaderClickListener implements View.OnClickListener {
    final GufenBaseActivity activity;

    HeaderClickListener(GufenBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }
}
