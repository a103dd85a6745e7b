/*
 * Handles the positive button by calling the builder's positive callback and then dismissing the
 * dialog when positiveDismissesDialog is true.
 */
package com.baidu.zuowen.widget;

import android.view.View;

class PositiveButtonListener implements android.view.View.OnClickListener {
    final CustomAlertDialog.Builder builder;
    final CustomAlertDialog dialog;

    PositiveButtonListener(CustomAlertDialog.Builder builder,
            CustomAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // -1 is DialogInterface.BUTTON_POSITIVE. There is no null check because createDialog
        // attaches this handler only when a listener exists.
        builder.positiveListener.onClick(dialog, -1);
        if (builder.positiveDismissesDialog) {
            dialog.dismiss();
        }
    }

}
