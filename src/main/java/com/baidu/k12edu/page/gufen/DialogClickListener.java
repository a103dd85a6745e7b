package com.baidu.k12edu.page.gufen;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.k12edu.R;

/**
 * Shares to the channel of the tapped item of the share dialog; any other item shares to QQ.
 */
class DialogClickListener implements View.OnClickListener {
    final GufenBaseActivity activity;

    DialogClickListener(GufenBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MediaType type;
        switch (view.getId()) {
            case R.id.tv_share_weixin_timeline:
                type = MediaType.WEIXIN_TIMELINE;
                break;
            case R.id.tv_share_weixin:
                type = MediaType.WEIXIN_FRIEND;
                break;
            case R.id.tv_share_qqzone:
                type = MediaType.QZONE;
                break;
            case R.id.tv_share_weibo:
                type = MediaType.SINAWEIBO;
                break;
            default:
                type = MediaType.QQFRIEND;
                break;
        }
        activity.share(type.toString(), activity.buildShareContent(type));
    }
}
