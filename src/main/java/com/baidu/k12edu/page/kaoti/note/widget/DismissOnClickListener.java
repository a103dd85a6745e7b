/*
 * Closes the exchange dialog when the view it is attached to, the close button, is clicked.
 */
package com.baidu.k12edu.page.kaoti.note.widget;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

    final ExchangeDialog dialog;

    DismissOnClickListener(ExchangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
