/*
 * Click listener that shares to MediaType.SINAWEIBO. It passes title as both the title and the
 * content argument, and its content field in the url position.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;

class SinaWeiboShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;
    final String title;
    final String content;

    SinaWeiboShareClickListener(ShareDialog dialog, String title, String content) {
        this.dialog = dialog;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // The argument order differs from the other share listeners: the third argument repeats
        // title.
        ShareContent shareContent = dialog.buildShareContent(MediaType.SINAWEIBO, title, title, content);
        dialog.shareToPlatform(MediaType.SINAWEIBO.toString(), shareContent);
    }
}
