/*
 * Click handler for the Weixin friend share button of StudyTrackShareDialog; it shares the title,
 * content and url fixed when the buttons were bound.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;

class WeixinShareClickListener implements View.OnClickListener {
    final StudyTrackShareDialog dialog;

    WeixinShareClickListener(StudyTrackShareDialog dialog, String title, String content, String url) {
        this.dialog = dialog;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    final String title, content, url;

    /**
     * Clearing the exit flag lets the dismiss that follows the share result close the dialog.
     */
    @Override
    public void onClick(View v) {
        // 重置退出标记
        dialog.exitCurrentWindow = false;
        // buildShareContent tags the url with from=weixin after a ? or &, depending on whether it
        // already has a query.
        ShareContent shareMsg = dialog.buildShareContent(MediaType.WEIXIN_FRIEND, title, content, url);

        dialog.shareToPlatform(MediaType.WEIXIN_FRIEND.toString(), shareMsg);
    }
}
