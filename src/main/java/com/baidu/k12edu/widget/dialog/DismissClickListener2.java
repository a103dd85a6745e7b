/*
 * Click handler that closes a StudyTrackShareDialog through its own dismiss override, so the
 * callback and exit-flag logic there run.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {

    final StudyTrackShareDialog dialog;

    DismissClickListener2(StudyTrackShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
