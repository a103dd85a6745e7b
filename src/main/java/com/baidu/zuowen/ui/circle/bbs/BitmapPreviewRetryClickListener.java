/*
 * Retries the preview: sets the TextView's text from AppUtil2.getRandomErrorMessageId() and
 * reloads the image named by the url extra of the activity's Intent.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;
import android.widget.TextView;

import com.baidu.zuowen.helper.AppUtil2;

class BitmapPreviewRetryClickListener implements View.OnClickListener {
    final BitmapPreviewActivity activity;
    final TextView              view;

    BitmapPreviewRetryClickListener(BitmapPreviewActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        String url = null;
        view.setText(AppUtil2.getRandomErrorMessageId());
        // Any Throwable raised here is caught and dropped.
        try {
            url = activity.getIntent().getStringExtra("url");
            activity.loadImage(url);
        } catch (Throwable e) {
        }
    }
}
