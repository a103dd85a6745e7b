/*
 * Reacts to the detail screen's soft keyboard: when the keyboard hides, the fragment's comment
 * input is hidden too, and showing the keyboard does nothing.
 */
package com.baidu.zuowen.ui.circle.bbs;

import com.baidu.zuowen.widget.SoftKeyboardRelativeLayout;

class BBSDetailKeyboardListener implements SoftKeyboardRelativeLayout.OnSoftKeyboardListener {
    final BBSDetailFragment fragment;

    BBSDetailKeyboardListener(BBSDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardShown() {
    }

    @Override
    public void onKeyboardHidden() {
        fragment.hideCommentInput();
    }
}
