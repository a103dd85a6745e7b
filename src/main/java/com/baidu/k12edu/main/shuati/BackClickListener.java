package com.baidu.k12edu.main.shuati;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ShuatiRankActivity activity;

    BackClickListener(ShuatiRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
