package com.baidu.k12edu.main.shuati;

import android.view.View;

/**
 * Tapping the title closes the page too, the same as the back button.
 */
class TitleClickListener implements View.OnClickListener {
    final ShuatiRankActivity activity;

    TitleClickListener(ShuatiRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
