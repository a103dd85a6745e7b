package com.baidu.zuowen.ui.circle.bbs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable implements Runnable {
    final BBSDetailFragment fragment;

    ShowSoftInputRunnable(BBSDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * showSoftInput leaves the keyboard showing if it is already visible. getActivity() is null once
     * detached, but focus is still requested.
     */
    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            InputMethodManager imm =(InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(fragment.commentInput, 0);
        }
        // This runs even when the keyboard step was skipped.
        fragment.commentInput.requestFocus();
    }
}
