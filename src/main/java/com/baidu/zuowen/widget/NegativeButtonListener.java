/*
 * Handles the negative button by running the builder's negative callback, if there is one, with
 * BUTTON_NEGATIVE, and then cancelling the dialog.
 */
package com.baidu.zuowen.widget;

import android.view.View;

class NegativeButtonListener implements android.view.View.OnClickListener {
    final CustomAlertDialog.Builder builder;
    final CustomAlertDialog dialog;

    NegativeButtonListener(CustomAlertDialog.Builder builder,
            CustomAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(dialog,
                    CustomAlertDialog.BUTTON_NEGATIVE);
        }
        // Unlike dismiss, cancel also fires the dialog's OnCancelListener.
        dialog.cancel();
    }

}
