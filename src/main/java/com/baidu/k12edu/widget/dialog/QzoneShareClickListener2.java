/*
 * Click handler for the Qzone share button of StudyTrackShareDialog: it takes the dialog's current
 * share link, tags it for Qzone and starts the share.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;

class QzoneShareClickListener2 implements View.OnClickListener {
    final StudyTrackShareDialog dialog;

    QzoneShareClickListener2(StudyTrackShareDialog dialog, String title, String content) {
        this.dialog = dialog;
        this.title = title;
        this.content = content;
    }

    final String title, content;

    /**
     * Clearing the exit flag lets the dismiss that follows the share result close the dialog.
     */
    @Override
    public void onClick(View v) {
        // 重置退出标记
        dialog.exitCurrentWindow = false;

        // Saved prefix plus the saved params, each value encoded, as rebuilt by getShareUrl.
        String curShareUrl = dialog.getShareUrl();

        // buildShareContent appends from=qzone after a ? or &, depending on whether the link
        // already has a query.
        ShareContent shareMsg = dialog.buildShareContent(MediaType.QZONE, title, content, curShareUrl);

        dialog.shareToPlatform(MediaType.QZONE.toString(), shareMsg);
    }
}
