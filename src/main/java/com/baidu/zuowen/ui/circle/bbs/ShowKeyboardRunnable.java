package com.baidu.zuowen.ui.circle.bbs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final BBSDetailActivity activity;

    ShowKeyboardRunnable(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so running this while the keyboard is showing
        // hides it. Focus then moves to the comment box.
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        activity.commentEdit.requestFocus();
    }
}
