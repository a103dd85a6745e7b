/*
 * Click listener for the exit confirmation's cancel action; it only dismisses exitConfirmDialog,
 * so the user stays on the current page.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

class NewKaotiDetailPopupDismissListener implements View.OnClickListener {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/
    NewKaotiDetailPopupDismissListener(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.exitConfirmDialog.dismiss();
    }
}
