/*
 * Cancel handler set by ResultDialog.initViews that only dismisses the dialog.
 */
package com.baidu.k12edu.main.shuati.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    public void onClick(View view) {
        dialog.dismiss();
    }

    final ResultDialog dialog;

    DismissClickListener(ResultDialog dialog) {
        this.dialog = dialog;
    }
}
