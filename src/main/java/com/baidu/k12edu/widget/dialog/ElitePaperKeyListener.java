package com.baidu.k12edu.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ElitePaperKeyListener implements DialogInterface.OnKeyListener {
    final EliteSchoolGuideDialog _this;

    ElitePaperKeyListener(EliteSchoolGuideDialog dialog) {
        _this = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCit4, KeyEvent event) {
        if ((keyCit4 == KeyEvent.KEYCODE_BACK) && (_this.closeButton != null)) {
            _this.closeButton.performClick();
        }
        // Consumes every key. Back becomes a close-button click when that button exists; otherwise
        // back does nothing.
        return true;
    }
}
