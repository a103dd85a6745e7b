/*
 * Click handler for the Sina Weibo share button of StudyTrackShareDialog; it holds one text and a
 * url and shares them tagged with from=weibo.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;

class WeiboShareClickListener implements View.OnClickListener {
    final StudyTrackShareDialog dialog;

    WeiboShareClickListener(StudyTrackShareDialog dialog, String title, String url) {
        this.dialog = dialog;
        this.title = title;
        this.url = url;
    }

    final String title, url;

    /**
     * Clearing the exit flag lets the dismiss that follows the share result close the dialog.
     */
    @Override
    public void onClick(View v) {
        // 重置退出标记
        dialog.exitCurrentWindow = false;
        // The single text is used as both the title and the description.
        ShareContent shareMsg = dialog.buildShareContent(MediaType.SINAWEIBO, title, title, url);
        dialog.shareToPlatform(MediaType.SINAWEIBO.toString(), shareMsg);
    }
}
