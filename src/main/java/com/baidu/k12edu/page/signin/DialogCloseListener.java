/*
 * Click handler for the rules dialog's OK button. It reaches the shared activity.rulesDialog
 * through the InfoClickListener that installed it and dismisses that dialog.
 */
package com.baidu.k12edu.page.signin;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final InfoClickListener parent;

    DialogCloseListener(InfoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.rulesDialog.dismiss();
    }
}
