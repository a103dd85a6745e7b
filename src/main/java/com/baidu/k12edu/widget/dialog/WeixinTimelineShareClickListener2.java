package com.baidu.k12edu.widget.dialog;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;

class WeixinTimelineShareClickListener2 implements View.OnClickListener {

    final StudyTrackShareDialog _this;

    WeixinTimelineShareClickListener2(StudyTrackShareDialog dialog,
                                      String title, String content,
                                      String url) {

        _this = dialog;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    final String title, content, url;

    @Override
    public void onClick(View v) {
        // 重置退出标记
        _this.exitCurrentWindow = false;
        // The url is the one bound by bindShareClicks. buildShareContent tags the link with
        // from=weixintimeline before the share starts.
        ShareContent shareMsg = _this.buildShareContent(MediaType.WEIXIN_TIMELINE, title, content, url);
        _this.shareToPlatform(MediaType.WEIXIN_TIMELINE.toString(), shareMsg);
    }

}
