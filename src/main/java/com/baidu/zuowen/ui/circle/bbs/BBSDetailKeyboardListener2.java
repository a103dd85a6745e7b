/*
 * Reacts to the soft keyboard on the detail screen: when it hides, the reply bar is hidden too,
 * while showing it triggers nothing.
 */
package com.baidu.zuowen.ui.circle.bbs;

import com.baidu.zuowen.widget.SoftKeyboardRelativeLayout;

class BBSDetailKeyboardListener2 implements SoftKeyboardRelativeLayout.OnSoftKeyboardListener {
    final BBSDetailActivity activity;

    BBSDetailKeyboardListener2(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown() {

    }

    @Override
    public void onKeyboardHidden() {
        activity.hideReplyBar();
    }
}
