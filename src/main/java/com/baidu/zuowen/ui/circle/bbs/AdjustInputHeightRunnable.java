/*
 * Resizes the fragment's comment input by line count: at six or more lines it keeps its current
 * height, and below six it wraps its content at full width.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.widget.LinearLayout;

class AdjustInputHeightRunnable implements Runnable {
    final BBSDetailContainer outer;

    AdjustInputHeightRunnable(BBSDetailContainer outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // The current pixel height goes back into the existing params, so further lines scroll
        // inside the box instead of growing it.
        if (outer.fragment.commentInput.getLineCount() >= 6) {
            int height = outer.fragment.commentInput.getHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) outer.fragment.commentInput.getLayoutParams();
            params.height = height;
            params.weight = 1;
            outer.fragment.commentInput.setLayoutParams(params);
        } else if (outer.fragment.commentInput.getLineCount() < 6) {
            // Fresh params with weight 1 replace any pinned height, so the box can shrink again.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            outer.fragment.commentInput.setLayoutParams(params);
        }
    }
}
