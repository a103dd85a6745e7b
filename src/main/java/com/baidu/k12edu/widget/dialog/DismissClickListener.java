/*
 * Click listener that dismisses the ShareDialog it was given.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShareDialog dialog;
    DismissClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
