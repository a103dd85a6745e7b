/*
 * Closes the owning SubmitActivity when the clicked view fires, acting as a plain back action.
 */
package com.baidu.k12edu.page.note.shop;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SubmitActivity activity;

    BackClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
