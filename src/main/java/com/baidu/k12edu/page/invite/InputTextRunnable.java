/*
 * Runnable that InvitedFragment.postInputText queues on the input view: it writes the text into
 * the code field, moves the cursor to its end, and shows the too-long tip.
 */
package com.baidu.k12edu.page.invite;

import com.baidu.k12edu.R;

class InputTextRunnable implements Runnable {
    final InvitedFragment fragment;
    final CharSequence text;

    InputTextRunnable(InvitedFragment fragment, CharSequence text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        String inputText = text.toString();
        fragment.inputView.setText(inputText);
        // The cursor goes after the last character, because setText alone would leave it at the
        // start.
        fragment.inputView.setSelection(inputText.length());
        if (fragment.tipsView != null) {
            fragment.tipsView.setText(R.string.invite_code_too_long);
        }
    }
}
