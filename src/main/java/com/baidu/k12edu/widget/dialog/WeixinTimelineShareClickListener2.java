/*
 * Click handler for the Weixin timeline share button of StudyTrackShareDialog; it shares the
 * title, content and url fixed when the buttons were bound.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;

class WeixinTimelineShareClickListener2 implements View.OnClickListener {

    final StudyTrackShareDialog dialog;

    WeixinTimelineShareClickListener2(StudyTrackShareDialog dialog,
                                      String title, String content,
                                      String url) {

        this.dialog = dialog;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    final String title, content, url;

    /**
     * Clearing the exit flag lets the dismiss that follows the share result close the dialog
     * rather than only notify the callback.
     */
    @Override
    public void onClick(View v) {
        // 重置退出标记
        dialog.exitCurrentWindow = false;
        // The url gains from=weixintimeline after a ? or &, depending on whether it already has a
        // query.
        ShareContent shareMsg = dialog.buildShareContent(MediaType.WEIXIN_TIMELINE, title, content, url);
        dialog.shareToPlatform(MediaType.WEIXIN_TIMELINE.toString(), shareMsg);
    }

}
