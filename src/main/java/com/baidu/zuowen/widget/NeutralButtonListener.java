/*
 * Handles the neutral button by passing the dialog and BUTTON_NEUTRAL to the builder's neutral
 * callback, which is read at click time.
 */
package com.baidu.zuowen.widget;

import android.view.View;

class NeutralButtonListener implements android.view.View.OnClickListener {
    final CustomAlertDialog.Builder builder;
    final CustomAlertDialog dialog;

    NeutralButtonListener(CustomAlertDialog.Builder builder,
            CustomAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // There is no null check because createDialog attaches this handler only when
        // neutralListener is set.
        builder.neutralListener.onClick(dialog,
                CustomAlertDialog.BUTTON_NEUTRAL);
        if (builder.neutralDismissesDialog) {
        }
    }

}
