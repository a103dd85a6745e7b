/*
 * Click listener that builds ShareContent for MediaType.QZONE from its stored title, content and
 * url through the dialog. It then sends the content with shareToPlatform under the media type's
 * string name.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;

class QzoneShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;
    final String title;
    final String content;
    final String url;

    QzoneShareClickListener(ShareDialog dialog, String title, String content, String url) {
        this.dialog = dialog;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        ShareContent shareContent = dialog.buildShareContent(MediaType.QZONE, title, content, url);
        dialog.shareToPlatform(MediaType.QZONE.toString(), shareContent);
    }
}
