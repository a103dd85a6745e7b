/*
 * Click handler for the QQ friend share button of StudyTrackShareDialog: it builds share content
 * tagged for QQ friends and hands it to the dialog's share call.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;

class QqFriendShareClickListener2 implements View.OnClickListener {
    final StudyTrackShareDialog dialog;

    QqFriendShareClickListener2(StudyTrackShareDialog dialog, String title, String content, String url) {
        this.dialog = dialog;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    final String title, content, url;

    /**
     * Clears the exit flag first, so the dismiss that the share result triggers closes the dialog
     * instead of only notifying the callback.
     */
    @Override
    public void onClick(View v) {
        // 重置退出标记
        dialog.exitCurrentWindow = false;
        // The link is read at click time, so it reflects the prefix and params saved by the latest
        // buildShareUrl.
        String shareUrl = dialog.getShareUrl();
        // Shares the url rebuilt from the current share params. buildShareContent appends from=qq to
        // it.
        ShareContent shareMsg = dialog.buildShareContent(MediaType.QQFRIEND, title, content, shareUrl);
        dialog.shareToPlatform(MediaType.QQFRIEND.toString(), shareMsg);
    }
}
