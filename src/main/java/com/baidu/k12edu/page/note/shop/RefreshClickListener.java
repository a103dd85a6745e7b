/*
 * On click, hands control to NoteDownLoadActivity.handleBackPress, giving this view the activity's
 * back-press behavior.
 */
package com.baidu.k12edu.page.note.shop;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final NoteDownLoadActivity activity;

    RefreshClickListener(NoteDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBackPress();
    }

}
