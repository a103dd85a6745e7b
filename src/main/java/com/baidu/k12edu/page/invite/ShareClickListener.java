/*
 * Click handler for InviteFragment's five share buttons. It maps the clicked view id to a
 * MediaType, builds share content carrying fragment.code, and passes it to doShare with that
 * type's string form. Nothing happens once the fragment has no activity.
 */
package com.baidu.k12edu.page.invite;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.k12edu.R;

class ShareClickListener implements View.OnClickListener {
    final InviteFragment fragment;

    ShareClickListener(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // buildShareContent reads strings through getActivity, so a detached fragment is skipped.
        if(fragment.getActivity() != null) {
            ShareContent shareContent;
            switch (v.getId()) {
                case R.id.tv_share_weibo: {
                    // Building first matters: it stores shareType and sends the click report
                    // before doShare starts the share.
                    shareContent = fragment.buildShareContent(fragment.code, MediaType.SINAWEIBO);
                    // Every branch passes channel id 1.
                    fragment.doShare(1, MediaType.SINAWEIBO.toString(), shareContent);
                }
                break;
                case R.id.tv_share_qqzone: {
                    shareContent = fragment.buildShareContent(fragment.code, MediaType.QZONE);
                    fragment.doShare(1, MediaType.QZONE.toString(), shareContent);
                }
                break;
                case R.id.tv_share_qqfriend: {
                    shareContent = fragment.buildShareContent(fragment.code, MediaType.QQFRIEND);
                    fragment.doShare(1, MediaType.QQFRIEND.toString(), shareContent);
                }
                break;
                case R.id.tv_share_weixin: {
                    shareContent = fragment.buildShareContent(fragment.code, MediaType.WEIXIN_FRIEND);
                    fragment.doShare(1, MediaType.WEIXIN_FRIEND.toString(), shareContent);
                }
                break;
                case R.id.tv_share_weixin_timeline: {
                    shareContent = fragment.buildShareContent(fragment.code, MediaType.WEIXIN_TIMELINE);
                    fragment.doShare(1, MediaType.WEIXIN_TIMELINE.toString(), shareContent);
                }
                break;
                // Any other view id falls back to sharing with QQ friends.
                default: {
                    shareContent = fragment.buildShareContent(fragment.code, MediaType.QQFRIEND);
                    fragment.doShare(1, MediaType.QQFRIEND.toString(), shareContent);
                }
                break;
            }
        }
    }
}
