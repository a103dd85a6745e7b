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
        // showSoftInput leaves the keyboard showing if it is already visible. Focus then moves to
        // the comment box.
        inputMgr.showSoftInput(activity.commentEdit, 0);
        activity.commentEdit.requestFocus();
    }
}
