/*
 * Closes the fragment's exit dialog on any click, then calls finishPractice; DismissClickListener
 * only does the first step.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

class DismissRefreshClickListener implements View.OnClickListener {
    final NewCuotiDetailBaseFragment fragment;

    DismissRefreshClickListener(
            NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.exitDialog.dismiss();
        fragment.finishPractice();
    }
}
