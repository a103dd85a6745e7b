package com.baidu.k12edu.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener {
    final StudyTrackShareDialog _this;

    BackKeyListener2(StudyTrackShareDialog dialog) {
        _this = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCit4, KeyEvent event) {
        if ((keyCit4 == KeyEvent.KEYCODE_BACK) && (_this.closeButton != null)) {
            _this.closeButton.performClick();
        }
        // Returns true for every key, so the dialog never handles keys itself. Back only acts when
        // closeButton exists.
        return true;
    }

}
