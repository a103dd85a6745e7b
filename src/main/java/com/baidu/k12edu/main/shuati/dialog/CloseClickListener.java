/*
 * Close-button handler for ResultDialog: dismisses the dialog first, then passes the click to the
 * listener from setCloseListener, if any.
 */
package com.baidu.k12edu.main.shuati.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.clickListener != null) {
            dialog.clickListener.onClick(view);
        }
    }

    final ResultDialog dialog;

    CloseClickListener(ResultDialog dialog) {
        this.dialog = dialog;
    }
}
