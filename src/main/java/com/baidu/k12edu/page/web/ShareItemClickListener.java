/*
 * Maps a tap on a share dialog item to a target platform. The view id picks a MediaType, and the
 * activity builds share content for that type, which also records the channel and logs a share
 * attempt. doShare then hands the content and the type's string name to ShareHelper.
 */
package com.baidu.k12edu.page.web;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.k12edu.R;

class ShareItemClickListener implements View.OnClickListener {
    final WebViewShareBaseActivity activity;

    ShareItemClickListener(WebViewShareBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_share_weixin_timeline:
                // buildShareContent must run before doShare because it sets shareChannel and
                // chooses between the dialog texts and the default texts.
                ShareContent shareContent = activity.buildShareContent(MediaType.WEIXIN_TIMELINE);
                activity.doShare(MediaType.WEIXIN_TIMELINE.toString(), shareContent);
                break;
            case R.id.tv_share_weixin:
                shareContent = activity.buildShareContent(MediaType.WEIXIN_FRIEND);
                activity.doShare(MediaType.WEIXIN_FRIEND.toString(), shareContent);
                break;
            case R.id.tv_share_qqzone:
                shareContent = activity.buildShareContent(MediaType.QZONE);
                activity.doShare(MediaType.QZONE.toString(), shareContent);
                break;
            case R.id.tv_share_qqfriend:
                shareContent = activity.buildShareContent(MediaType.QQFRIEND);
                activity.doShare(MediaType.QQFRIEND.toString(), shareContent);
                break;
            case R.id.tv_share_weibo:
                shareContent = activity.buildShareContent(MediaType.SINAWEIBO);
                activity.doShare(MediaType.SINAWEIBO.toString(), shareContent);
                break;
            // Any other id, such as a click from an unlisted dialog item, falls back to sharing to
            // QQ friends.
            default:
                shareContent = activity.buildShareContent(MediaType.QQFRIEND);
                activity.doShare(MediaType.QQFRIEND.toString(), shareContent);
        }
    }
}
