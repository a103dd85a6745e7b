/*
 * Closes the reading grid activity by calling its finish method when the view is tapped.
 */
package com.baidu.k12edu.page.reading;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ReadingGridActivity activity;

    BackClickListener(ReadingGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
