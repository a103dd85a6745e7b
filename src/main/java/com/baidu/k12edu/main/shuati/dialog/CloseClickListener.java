package com.baidu.k12edu.main.shuati.dialog;

import android.view.View;

/**
 * Dismisses the result dialog when its close button is tapped.
 */
class CloseClickListener implements View.OnClickListener {
    public void onClick(View view) {
        dialog.dismiss();
    }

    final ResultDialog dialog;

    CloseClickListener(ResultDialog dialog) {
        this.dialog = dialog;
    }
}
