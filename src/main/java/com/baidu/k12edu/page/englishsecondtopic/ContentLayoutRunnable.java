package com.baidu.k12edu.page.englishsecondtopic;

import android.view.View;

/**
 * Runs once the instruction text is laid out: the "more" arrow and its divider show only when the
 * text needs more lines than the folded view holds.
 */
class ContentLayoutRunnable implements Runnable {
    private final SecondTopicActivty activity;

    ContentLayoutRunnable(SecondTopicActivty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int visibility = activity.contentView.getLineCount() > SecondTopicActivty.MAX_COLLAPSED_LINES
                ? View.VISIBLE : View.GONE;
        activity.moreImage.setVisibility(visibility);
        activity.dividerView.setVisibility(visibility);
    }
}
