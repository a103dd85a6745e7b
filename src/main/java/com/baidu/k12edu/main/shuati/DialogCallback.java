package com.baidu.k12edu.main.shuati;

import com.baidu.k12edu.widget.PopupDialog;

/**
 * The province dialog went away: the main screen's mask goes with it.
 */
class DialogCallback implements PopupDialog.DialogCallback {
    final ShuatiFragment2 fragment;

    DialogCallback(ShuatiFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        if (fragment.mainActivity != null) {
            fragment.mainActivity.hideFullMask();
        }
    }
}
