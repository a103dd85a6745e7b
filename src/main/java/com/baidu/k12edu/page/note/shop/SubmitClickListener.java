/*
 * On click, asks NoteDownLoadActivity to begin login through its startLogin method.
 */
package com.baidu.k12edu.page.note.shop;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final NoteDownLoadActivity activity;

    SubmitClickListener(NoteDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startLogin();
    }

}
