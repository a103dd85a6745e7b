/*
 * Sends a share of the current question when a share button is tapped. It first picks a question
 * id and a statistics event from the fragment's fromType and reports that event. It then builds
 * share content for the target that matches the tapped view and passes it to shareTo. Any unknown
 * view is handled like the tv_share_qqfriend button.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.mobstat.StatService;

class KaotiDetailShareClickListener implements View.OnClickListener {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailShareClickListener(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        KaotiEntity entity = fragment.getCurrentEntity();
        // With no current entity the id is an empty string, and sharing still goes ahead.
        String qid = entity == null ? "" : entity.mId;
        String statType = "kaotiShare";
        String statLabel = fragment.getString(R.string.stat_kaoti_share_num);
        // fromType 7, 4 and 18 each pick their own event name and label; every other value keeps
        // the kaotiShare defaults.
        switch (fragment.fromType) {
            case 7:
                statType = "paperShare";
                statLabel = fragment.getString(R.string.stat_paper_share_num);
                break;
            case 4:
                statType = "shentiShare";
                statLabel = fragment.getString(R.string.stat_shenti_share_num);
                break;
            case 18:
                statType = "cuotiShare";
                statLabel = fragment.getString(R.string.stat_cuoti_share_num);
                // For fromType 18 the entity is cast to CuotiDetailEntity. An error type of "1"
                // shares mId, and any other error type shares mErrorId.
                CuotiDetailEntity detail = (CuotiDetailEntity) entity;
                qid = entity == null ? "" : (detail.mErrorType.equals("1") ? detail.mId
                        : detail.mErrorId);
                break;
            default:
                break;
        }
        //统计
        StatService.onEvent(fragment.getActivity(), statType, statLabel);
        Logger2.debug("KaotiDetailBaseFragment", "share qid:" + qid);
        ShareContent content = null;
        switch (v.getId()) {
            case R.id.tv_share_weixin:
                // Each branch passes the same media type to both buildShareContent and shareTo,
                // and always uses 1 as the first shareTo argument.
                content = fragment.buildShareContent(qid, MediaType.WEIXIN_FRIEND);
                fragment.shareTo(1, MediaType.WEIXIN_FRIEND.toString(), content);
                break;
            case R.id.tv_share_weixin_timeline:
                content = fragment.buildShareContent(qid, MediaType.WEIXIN_TIMELINE);
                fragment.shareTo(1, MediaType.WEIXIN_TIMELINE.toString(), content);
                break;
            case R.id.tv_share_qqzone:
                content = fragment.buildShareContent(qid, MediaType.QZONE);
                fragment.shareTo(1, MediaType.QZONE.toString(), content);
                break;
            case R.id.tv_share_qqfriend:
                content = fragment.buildShareContent(qid, MediaType.QQFRIEND);
                fragment.shareTo(1, MediaType.QQFRIEND.toString(), content);
                break;
            case R.id.tv_share_weibo:
                content = fragment.buildShareContent(qid, MediaType.SINAWEIBO);
                fragment.shareTo(1, MediaType.SINAWEIBO.toString(), content);
                break;
            default:
                content = fragment.buildShareContent(qid, MediaType.QQFRIEND);
                fragment.shareTo(1, MediaType.QQFRIEND.toString(), content);
                break;
        }

    }
}
