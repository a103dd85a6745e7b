/*
 * Receives dismissal of a popup window. The callback performs no action, and the fragment
 * reference it holds is not read.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final NativeKaotiDetailBaseFragment fragment;

    PopupDismissListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {

    }
}
