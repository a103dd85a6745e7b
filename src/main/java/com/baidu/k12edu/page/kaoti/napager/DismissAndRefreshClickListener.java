/*
 * Confirm action of the exit dialog: it dismisses the dialog first and then leaves the question
 * flow through exitKaoti.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.view.View;

class DismissAndRefreshClickListener implements View.OnClickListener {

    final NativeKaotiDetailBaseFragment fragment;

    DismissAndRefreshClickListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.exitDialog.dismiss();
        fragment.exitKaoti();
    }
}
