/*
 * Cancel-button handler: closes the owning ConfigDialogWindow without passing any text to its
 * listener.
 */
package com.baidu.k12edu.autoclickrecord.dialog;

import android.view.View;

/* package */class CancelClickListener implements View.OnClickListener {
    final ConfigDialogWindow owner;

    CancelClickListener(ConfigDialogWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
