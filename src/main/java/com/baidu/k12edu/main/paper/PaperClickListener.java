/*
 * Click handler that closes the fragment's popup window if it exists; when popupWindow is null the
 * click does nothing.
 */
package com.baidu.k12edu.main.paper;

import android.view.View;

class PaperClickListener
        implements View.OnClickListener {

    final MainPaperFragment fragment;

    PaperClickListener(MainPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.popupWindow == null) {
            return;
        }

        this.fragment.popupWindow.dismiss();
    }
}
