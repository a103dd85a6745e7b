/*
 * Shares the current discussion to the social target that matches the tapped button in the detail
 * screen's share dialog. Each branch builds content for activity.replyId and one MediaType. It
 * then calls activity.share with the same first argument 1, that type's name and the built
 * content. The click is logged before the branch is chosen, and the dialog is closed after it.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.k12edu.R;
import com.baidu.mobstat.StatService;

class BBSDetailShareClickListener implements View.OnClickListener {
    final BBSDetailActivity activity;

    BBSDetailShareClickListener(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This runs before the switch, so every tap is counted, even one on an unknown view id.
        StatService.onEvent(activity, "bbsdetail_share_click", "帖子详情分享打点");
        switch (view.getId()) {
            case R.id.tv_share_weixin_timeline:
                ShareContent wxTlShareContent = activity.buildShareContent(activity.replyId, MediaType.WEIXIN_TIMELINE);
                activity.share(1, MediaType.WEIXIN_TIMELINE.toString(), wxTlShareContent);
                break;
            case R.id.tv_share_weixin:
                ShareContent wxShareContent = activity.buildShareContent(activity.replyId, MediaType.WEIXIN_FRIEND);
                activity.share(1, MediaType.WEIXIN_FRIEND.toString(), wxShareContent);
                break;
            case R.id.tv_share_qqzone:
                ShareContent qqZoneShareContent = activity.buildShareContent(activity.replyId, MediaType.QZONE);
                activity.share(1, MediaType.QZONE.toString(), qqZoneShareContent);
                break;
            case R.id.tv_share_qqfriend:
                ShareContent qqShareContent = activity.buildShareContent(activity.replyId, MediaType.QQFRIEND);
                activity.share(1, MediaType.QQFRIEND.toString(), qqShareContent);
                break;
            case R.id.tv_share_weibo:
                ShareContent weiboShareContent = activity.buildShareContent(activity.replyId, MediaType.SINAWEIBO);
                activity.share(1, MediaType.SINAWEIBO.toString(), weiboShareContent);
                break;
            // Any other view id falls back to a QQ friend share, so a click on this listener
            // always ends in a share call.
            default:
                ShareContent defaultContent = activity.buildShareContent(activity.replyId, MediaType.QQFRIEND);
                activity.share(1, MediaType.QQFRIEND.toString(), defaultContent);
                break;
        }
        // This runs after every branch, including the fallback, so the dialog closes only once
        // share has been called.
        activity.shareDialog.dismiss();
    }
}
