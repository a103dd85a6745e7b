/*
 * Hides the soft keyboard of the detail activity's comment box when run.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable {
    final BBSDetailActivity activity;

    HideKeyboardRunnable(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The comment box's window token selects the window whose input is closed, and flag 0
        // requests no special hide options.
        inputMgr.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
    }
}
