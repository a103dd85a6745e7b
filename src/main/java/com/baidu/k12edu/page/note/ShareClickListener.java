/*
 * Maps the tapped share button's view id to a social media type. It asks the note activity to
 * build share content for that type, then passes the type's string name and the content to the
 * activity's share method.
 */
package com.baidu.k12edu.page.note;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.k12edu.R;

class ShareClickListener implements View.OnClickListener {

    final NoteInfoActivity activity;

    ShareClickListener(NoteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_share_weixin_timeline:
            // The content is built per target because buildShareContent takes the media type as
            // input.
            ShareContent content = activity.buildShareContent(MediaType.WEIXIN_TIMELINE);
            activity.share(MediaType.WEIXIN_TIMELINE.toString(), content);
            break;
        case R.id.tv_share_weixin:
            content = activity.buildShareContent(MediaType.WEIXIN_FRIEND);
            activity.share(MediaType.WEIXIN_FRIEND.toString(), content);
            break;
        case R.id.tv_share_qqzone:
            content = activity.buildShareContent(MediaType.QZONE);
            activity.share(MediaType.QZONE.toString(), content);
            break;
        case R.id.tv_share_qqfriend:
            content = activity.buildShareContent(MediaType.QQFRIEND);
            activity.share(MediaType.QQFRIEND.toString(), content);
            break;
        case R.id.tv_share_weibo:
            content = activity.buildShareContent(MediaType.SINAWEIBO);
            activity.share(MediaType.SINAWEIBO.toString(), content);
            break;
        // Any other view id falls back to sharing with QQ friends, so every tap still shares.
        default:
            content = activity.buildShareContent(MediaType.QQFRIEND);
            activity.share(MediaType.QQFRIEND.toString(), content);
        }
    }

}
