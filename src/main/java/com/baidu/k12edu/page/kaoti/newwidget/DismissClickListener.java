/*
 * Closes the fragment's exit dialog on any click and does nothing else.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final NewCuotiDetailBaseFragment fragment;
    DismissClickListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.exitDialog.dismiss();
    }
}
