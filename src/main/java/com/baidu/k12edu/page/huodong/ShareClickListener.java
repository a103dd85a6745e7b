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
        switch (view.getId()) {
            case R.id.tv_share_weixin_timeline:
                ShareContent shareContent2 =
                        activity.buildShareContent(MediaType.WEIXIN_TIMELINE);
                activity.share(MediaType.WEIXIN_TIMELINE.toString(),
                        shareContent2);
                break;
            case R.id.tv_share_weixin:
                ShareContent shareContent3 =
                        activity.buildShareContent(MediaType.WEIXIN_FRIEND);
                activity.share(MediaType.WEIXIN_FRIEND.toString(),
                        shareContent3);
                break;
            case R.id.tv_share_qqzone:
                ShareContent shareContent5 =
                        activity.buildShareContent(MediaType.QZONE);
                activity.share(MediaType.QZONE.toString(), shareContent5);
                break;
            case R.id.tv_share_qqfriend:
                ShareContent shareContent6 =
                        activity.buildShareContent(MediaType.QQFRIEND);
                activity.share(MediaType.QQFRIEND.toString(), shareContent6);
                break;
            case R.id.tv_share_weibo:
                ShareContent shareContent7 =
                        activity.buildShareContent(MediaType.SINAWEIBO);
                activity.share(MediaType.SINAWEIBO.toString(), shareContent7);
                break;
            default:
                ShareContent shareContent8 =
                        activity.buildShareContent(MediaType.QQFRIEND);
                activity.share(MediaType.QQFRIEND.toString(), shareContent8);
                break;
        }
    }
}
