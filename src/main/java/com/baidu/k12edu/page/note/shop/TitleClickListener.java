/*
 * Closes the SubmitActivity when the title is tapped, the same action as the back button.
 */
package com.baidu.k12edu.page.note.shop;

import android.view.View;

class TitleClickListener implements  View.OnClickListener {

    final SubmitActivity activity;

    TitleClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
