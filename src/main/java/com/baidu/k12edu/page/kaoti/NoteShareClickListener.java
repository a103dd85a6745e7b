/*
 * Shares the note from the share panel. Each tap records a noteDetailPage event through
 * StatService, then builds share content for the platform matching the tapped view. That content
 * goes to shareTo with a first argument of 1. Unlike NoteEndShareClickListener, it logs no
 * StatisticsUtils event and calls shareTo instead of shareWithType.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.k12edu.R;
import com.baidu.mobstat.StatService;

/**
 * 点击分享
 */
class NoteShareClickListener implements View.OnClickListener {

    final NoteDetailFragment fragment;

    NoteShareClickListener(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 分享
        StatService.onEvent(fragment.getActivity(),
                "noteDetailPage",
                "noteDetailPage");
        // Starts as null and is assigned in every branch before shareTo reads it.
        ShareContent content = null;
        // The view id picks one MediaType, which is used both to build the content and, as a
        // string, to name the platform for shareTo.
        switch (v.getId()) {
        // 微信朋友圈
            case R.id.tv_share_weixin_timeline:
                // buildShareContent gets an empty first argument in every branch.
                content = fragment.buildShareContent("", MediaType.WEIXIN_TIMELINE);
                fragment.shareTo(1, MediaType.WEIXIN_TIMELINE.toString(), content);
                break;
            // 微信
            case R.id.tv_share_weixin:
                content = fragment.buildShareContent("", MediaType.WEIXIN_FRIEND);
                fragment.shareTo(1, MediaType.WEIXIN_FRIEND.toString(), content);
                break;
            // qq空间
            case R.id.tv_share_qqzone:
                content = fragment.buildShareContent("", MediaType.QZONE);
                fragment.shareTo(1, MediaType.QZONE.toString(), content);
                break;
            // qq 好友
            case R.id.tv_share_qqfriend:
                content = fragment.buildShareContent("", MediaType.QQFRIEND);
                fragment.shareTo(1, MediaType.QQFRIEND.toString(), content);
                break;
            // 新浪微博
            case R.id.tv_share_weibo:
                content = fragment.buildShareContent("", MediaType.SINAWEIBO);
                fragment.shareTo(1, MediaType.SINAWEIBO.toString(), content);
                break;
            // Unknown ids fall back to QQ friends, the same as tv_share_qqfriend.
            default:
                content = fragment.buildShareContent("", MediaType.QQFRIEND);
                fragment.shareTo(1, MediaType.QQFRIEND.toString(), content);
                break;
        }
    }

}
