package com.baidu.k12edu.widget.dialog;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;

class QzoneShareClickListener2 implements View.OnClickListener {
    final StudyTrackShareDialog _this;

    QzoneShareClickListener2(StudyTrackShareDialog dialog, String title, String content) {
        _this = dialog;
        this.title = title;
        this.content = content;
    }

    final String title, content;

    @Override
    public void onClick(View v) {
        // 重置退出标记
        _this.exitCurrentWindow = false;

        // The link is rebuilt from the prefix and params saved by the last buildShareUrl call, not
        // captured when the click was bound.
        String curShareUrl = _this.getShareUrl();

        ShareContent shareMsg = _this.buildShareContent(MediaType.QZONE, title, content, curShareUrl);

        _this.shareToPlatform(MediaType.QZONE.toString(), shareMsg);
    }
}
