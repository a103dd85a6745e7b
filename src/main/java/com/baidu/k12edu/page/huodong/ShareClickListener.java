/*
 * Maps a tap on a share dialog item, identified by its view id, to a share target. It builds share
 * content for that MediaType and passes the type's string form, together with that content, to the
 * activity's share method, which hands both to ShareHelper.
 */
package com.baidu.k12edu.page.huodong;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.k12edu.R;

class ShareClickListener
    implements View.OnClickListener {

    final WebViewShareActivity4HuoDong activity;

    ShareClickListener(WebViewShareActivity4HuoDong webviewActivity) {
        this.activity = webviewActivity;
    }

    @Override
    public void onClick(View view) {
        // Each case passes the same MediaType to buildShareContent and to share, so the link's
        // from parameter matches the target; for example, the Weibo item builds a link ending in
        // from=weibo.
        switch (view.getId()) {
            case R.id.tv_share_weixin_timeline:
                ShareContent weixinTimelineContent =
                        activity.buildShareContent(MediaType.WEIXIN_TIMELINE);
                activity.share(MediaType.WEIXIN_TIMELINE.toString(),
                        weixinTimelineContent);
                break;
            case R.id.tv_share_weixin:
                ShareContent weixinContent =
                        activity.buildShareContent(MediaType.WEIXIN_FRIEND);
                activity.share(MediaType.WEIXIN_FRIEND.toString(),
                        weixinContent);
                break;
            case R.id.tv_share_qqzone:
                ShareContent qqzoneContent =
                        activity.buildShareContent(MediaType.QZONE);
                activity.share(MediaType.QZONE.toString(), qqzoneContent);
                break;
            case R.id.tv_share_qqfriend:
                ShareContent qqfriendContent =
                        activity.buildShareContent(MediaType.QQFRIEND);
                activity.share(MediaType.QQFRIEND.toString(), qqfriendContent);
                break;
            case R.id.tv_share_weibo:
                ShareContent weiboContent =
                        activity.buildShareContent(MediaType.SINAWEIBO);
                activity.share(MediaType.SINAWEIBO.toString(), weiboContent);
                break;
            // Any other view id falls back to sharing to QQ friends rather than doing nothing.
            default:
                ShareContent qqDefaultContent =
                        activity.buildShareContent(MediaType.QQFRIEND);
                activity.share(MediaType.QQFRIEND.toString(), qqDefaultContent);
                break;
        }
    }
}
