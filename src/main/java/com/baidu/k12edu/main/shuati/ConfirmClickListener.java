package com.baidu.k12edu.main.shuati;

import android.view.View;

/**
 * Closes the province dialog; a pick took effect when it was checked.
 */
class ConfirmClickListener implements View.OnClickListener {
    final ShuatiFragment2 fragment;

    ConfirmClickListener(ShuatiFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
    }
}
