/*
 * Hides the soft keyboard, using the fragment's comment input window token.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideSoftInputRunnable implements Runnable {
    final BBSDetailFragment fragment;

    HideSoftInputRunnable(BBSDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing happens when the fragment has no activity, because the InputMethodManager is
        // fetched from that activity.
        if (fragment.getActivity() != null) {
            InputMethodManager imm =(InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.commentInput.getWindowToken(), 0);
        }
    }
}
