/*
 * Hides the soft keyboard for the send screen, using the title field's window token; as a Runnable
 * it can be posted to run after other UI work.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class SendBBSHideKeyboardRunnable implements Runnable {
    final SendBBSActivity activity;

    SendBBSHideKeyboardRunnable(SendBBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(activity.titleEdit.getWindowToken(), 0);
    }
}
