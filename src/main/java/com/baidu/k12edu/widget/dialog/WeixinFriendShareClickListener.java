/*
 * Click listener that builds ShareContent for MediaType.WEIXIN_FRIEND from its stored title,
 * content and url through the dialog. It then passes the content to shareToPlatform under that
 * media type's string name.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;

class WeixinFriendShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;
    final String title;
    final String content;
    final String url;

    WeixinFriendShareClickListener(ShareDialog dialog, String title, String content, String url) {
        this.dialog = dialog;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        ShareContent shareContent = dialog.buildShareContent(MediaType.WEIXIN_FRIEND, title, content, url);
        dialog.shareToPlatform(MediaType.WEIXIN_FRIEND.toString(), shareContent);
    }
}
