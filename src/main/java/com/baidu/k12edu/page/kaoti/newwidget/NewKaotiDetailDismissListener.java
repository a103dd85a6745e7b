/*
 * Popup dismiss listener that holds the fragment; its onDismiss body is empty, so dismissing runs
 * no extra code.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.widget.PopupWindow;

class NewKaotiDetailDismissListener implements PopupWindow.OnDismissListener {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/ NewKaotiDetailDismissListener(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
    }
}
