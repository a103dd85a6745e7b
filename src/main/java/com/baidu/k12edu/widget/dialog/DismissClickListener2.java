package com.baidu.k12edu.widget.dialog;

import android.view.View;

/**
 * Uses the dialog's overridden dismiss, so the callback and the exitCurrentWindow rules apply.
 */
class DismissClickListener2 implements View.OnClickListener {

    final StudyTrackShareDialog _this;

    DismissClickListener2(StudyTrackShareDialog dialog) {
        _this = dialog;
    }

    @Override
    public void onClick(View view) {
        _this.dismiss();
    }

}
