/*
 * Turns a tap on one of the result dialog's share items into a share through the fragment. The
 * view id picks a channel, and the fragment builds content for that channel. The content is then
 * shared with the view style, the fragment's web view and the channel's name as a string.
 */
package com.baidu.k12edu.page.game;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.k12edu.R;

class ShareClickListener implements View.OnClickListener {
    final H5GameFragment fragment;

    ShareClickListener(H5GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each case passes the same MediaType to buildShareContent and, through toString, to
        // share, so the content and the channel name always match.
        switch (v.getId()) {
            case R.id.tv_share_qqfriend:
                ShareContent qqfriendContent = fragment.buildShareContent(MediaType.QQFRIEND);
                fragment.share(H5GameFragment.SHARE_STYLE_VIEW,fragment.webView, MediaType.QQFRIEND.toString(), qqfriendContent);
                break;
            case R.id.tv_share_qqzone:
                ShareContent qqzoneContent = fragment.buildShareContent(MediaType.QZONE);
                fragment.share(H5GameFragment.SHARE_STYLE_VIEW,fragment.webView, MediaType.QZONE.toString(), qqzoneContent);
                break;
            case R.id.tv_share_weixin:
                ShareContent weixinContent = fragment.buildShareContent(MediaType.WEIXIN_FRIEND);
                fragment.share(H5GameFragment.SHARE_STYLE_VIEW,fragment.webView, MediaType.WEIXIN_FRIEND.toString(), weixinContent);
                break;
            case R.id.tv_share_weixin_timeline:
                ShareContent weixinTimelineContent = fragment.buildShareContent(MediaType.WEIXIN_TIMELINE);
                fragment.share(H5GameFragment.SHARE_STYLE_VIEW,fragment.webView, MediaType.WEIXIN_TIMELINE.toString(), weixinTimelineContent);
                break;
            case R.id.tv_share_weibo:
                ShareContent weiboContent = fragment.buildShareContent(MediaType.SINAWEIBO);
                fragment.share(H5GameFragment.SHARE_STYLE_VIEW,fragment.webView, MediaType.SINAWEIBO.toString(), weiboContent);
                break;
            // Any id not listed falls back to a QQ friend share, so every click ends in a share
            // call.
            default:
                ShareContent qqDefaultContent = fragment.buildShareContent(MediaType.QQFRIEND);
                fragment.share(H5GameFragment.SHARE_STYLE_VIEW,fragment.webView,MediaType.QQFRIEND.toString(), qqDefaultContent);
                break;
        }
    }
}
