/*
 * Closes the article page when its title-bar back button is clicked.
 */
package com.baidu.k12edu.page.meiwen;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final MeiwenActivity activity;

    BackClickListener(MeiwenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
