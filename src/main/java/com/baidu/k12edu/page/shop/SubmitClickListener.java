package com.baidu.k12edu.page.shop;

import android.view.View;

import com.baidu.k12edu.R;

class SubmitClickListener implements View.OnClickListener {
    final SubmitActivity activity;

    SubmitClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_submit_info_submit:
                activity.submit();
                break;
            case R.id.activity_submit_info_cancel:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
