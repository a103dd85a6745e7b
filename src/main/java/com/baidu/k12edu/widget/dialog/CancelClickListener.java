/*
 * Click handler that dismisses its NoWifiDialog, which installs it on the cancel button by
 * default.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final NoWifiDialog dialog;

    CancelClickListener(NoWifiDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
