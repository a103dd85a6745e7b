/*
 * On click, hands control to NoteDownLoadActivity.handleBackPress, the same action
 * RefreshClickListener performs.
 */
package com.baidu.k12edu.page.note.shop;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final NoteDownLoadActivity activity;

    RetryClickListener(NoteDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBackPress();
    }

}
