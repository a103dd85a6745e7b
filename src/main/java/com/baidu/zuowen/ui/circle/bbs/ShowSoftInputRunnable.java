package com.baidu.zuowen.ui.circle.bbs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable implements Runnable {
    final BBSDetailFragment fragment;

    ShowSoftInputRunnable(BBSDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * toggleSoftInput hides the keyboard if it is already showing. getActivity() is null once
     * detached, but focus is still requested.
     */
    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            InputMethodManager imm =(InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
        // This runs even when the keyboard step was skipped.
        fragment.commentInput.requestFocus();
    }
}
