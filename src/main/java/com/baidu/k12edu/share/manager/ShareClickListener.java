/*
 * Turns a tap on one of the share dialog's items into a share: the clicked view's id picks a
 * MediaType, the manager builds content for that type, and the same manager then sends it under
 * the type's string name. Any id not listed here is handled as a QQ friend share.
 */
package com.baidu.k12edu.share.manager;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.k12edu.R;

class ShareClickListener implements View.OnClickListener {

    final ShareManager manager;

    ShareClickListener(ShareManager manager) {
        this.manager = manager;
    }

    // 根据点击的分享项构建内容并分享，未知项按QQ好友处理
    @Override
    public void onClick(View shareItem) {

        // buildShareContent can return null, for example when the link is empty, and share then
        // does nothing, so a click can end with no share and no message.
        ShareContent shareContent = null;
        switch (shareItem.getId()) {
            case R.id.tv_share_weixin_timeline:
                shareContent = manager.buildShareContent(MediaType.WEIXIN_TIMELINE);
                manager.share(MediaType.WEIXIN_TIMELINE.toString(), shareContent);
                break;
            case R.id.tv_share_weixin:
                shareContent = manager.buildShareContent(MediaType.WEIXIN_FRIEND);
                manager.share(MediaType.WEIXIN_FRIEND.toString(), shareContent);
                break;
            case R.id.tv_share_qqzone:
                shareContent = manager.buildShareContent(MediaType.QZONE);
                manager.share(MediaType.QZONE.toString(), shareContent);
                break;
            case R.id.tv_share_qqfriend:
                shareContent = manager.buildShareContent(MediaType.QQFRIEND);
                manager.share(MediaType.QQFRIEND.toString(), shareContent);
                break;
            case R.id.tv_share_weibo:
                shareContent = manager.buildShareContent(MediaType.SINAWEIBO);
                manager.share(MediaType.SINAWEIBO.toString(), shareContent);
                break;
            // Ids outside the five known items fall back to QQ friend, so a new dialog item needs
            // its own case here to reach another platform.
            default:
                shareContent = manager.buildShareContent(MediaType.QQFRIEND);
                manager.share(MediaType.QQFRIEND.toString(), shareContent);
                break;
        }
    }
}
