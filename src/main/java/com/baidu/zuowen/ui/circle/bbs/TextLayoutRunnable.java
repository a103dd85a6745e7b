/*
 * Adjusts the comment box's height on the detail screen once its text has been laid out. From six
 * lines on, the box is held at its current pixel height so it stops growing. Below six lines, it
 * goes back to wrapping its content.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.ViewGroup;
import android.widget.LinearLayout;

class TextLayoutRunnable implements Runnable {
    final BBSDetailHolder holder;

    TextLayoutRunnable(BBSDetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // This keeps the same layout params object, so other settings survive and only height and
        // weight change.
        if (holder.activity.commentEdit.getLineCount() >= 6) {
            int h = holder.activity.commentEdit.getHeight();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.activity.commentEdit.getLayoutParams();
            lp.height = h;
            lp.weight = 1f;
            holder.activity.commentEdit.setLayoutParams(lp);
        } else if (holder.activity.commentEdit.getLineCount() < 6) {
            // Fresh params drop any margins or gravity set earlier, leaving full width,
            // wrap-content height and weight 1.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            holder.activity.commentEdit.setLayoutParams(lp);
        }
    }
}
