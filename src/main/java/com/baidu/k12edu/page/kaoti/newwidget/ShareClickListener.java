/*
 * Handles taps on the share buttons. The id to share comes from the fragment's current entity. A
 * share statistic is recorded, with its event and label chosen by the fragment's pageIndex, and
 * the id is logged. Sharing then goes through the platform that matches the tapped view. Each
 * branch calls shareByType with 1, the MediaType's name, and content that buildShareContent makes
 * from the same id and media type.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.mobstat.StatService;

class ShareClickListener implements View.OnClickListener {
    final NewCuotiDetailBaseFragment fragment;

    ShareClickListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        KaotiEntity entity = fragment.getCurrentEntity();
        // With no current entity, the shared id is the empty string.
        String current = (entity == null) ? "" : entity.mId;

        String label;
        switch(fragment.pageIndex) {
            case 4:
                label = fragment.getString(R.string.stat_shenti_share_num);
                StatService.onEvent(fragment.getActivity(), "shentiShare", label);
                break;
            case 7:
                label = fragment.getString(R.string.stat_paper_share_num);
                StatService.onEvent(fragment.getActivity(), "paperShare", label);
                break;
            // For pageIndex 18, the id is recomputed from the error entry: mId when mErrorType
            // equals "1", otherwise mErrorId.
            case 18:
                label = fragment.getString(R.string.stat_cuoti_share_num);
                if (entity == null)
                    current = "";
                else {
                    // The entity is cast in this branch, so it must be a CuotiDetailEntity with a
                    // non-null mErrorType.
                    CuotiDetailEntity cuotiEntity = (CuotiDetailEntity) entity;
                    if (cuotiEntity.mErrorType.equals("1")) {
                        current = cuotiEntity.mId;
                    } else {
                        current = cuotiEntity.mErrorId;
                    }
                }
                StatService.onEvent(fragment.getActivity(), "cuotiShare", label);
                break;
            // Any pageIndex other than 4, 7 or 18 is counted as a kaoti share.
            default:
                label = fragment.getString(R.string.stat_kaoti_share_num);
                StatService.onEvent(fragment.getActivity(), "kaotiShare", label);
                break;
        }
        Logger2.log("NewCuotiDetailBaseFragment",
                (new StringBuilder("share qid:")).append(current).toString());
        switch (view.getId()) {
            case R.id.tv_share_qqzone:
                fragment.shareByType(1, MediaType.QZONE.toString(), fragment.buildShareContent(current, MediaType.QZONE));
                break;
            case R.id.tv_share_weixin_timeline:
                fragment.shareByType(1, MediaType.WEIXIN_TIMELINE.toString(), fragment.buildShareContent(current, MediaType.WEIXIN_TIMELINE));
                break;
            case R.id.tv_share_weixin:
                fragment.shareByType(1, MediaType.WEIXIN_FRIEND.toString(), fragment.buildShareContent(current, MediaType.WEIXIN_FRIEND));
                break;
            case R.id.tv_share_qqfriend:
                fragment.shareByType(1, MediaType.QQFRIEND.toString(), fragment.buildShareContent(current, MediaType.QQFRIEND));
                break;
            case R.id.tv_share_weibo:
                fragment.shareByType(1, MediaType.SINAWEIBO.toString(), fragment.buildShareContent(current, MediaType.SINAWEIBO));
                break;
            // An unrecognised view id falls back to sharing with QQ friends, the same as
            // tv_share_qqfriend.
            default:
                fragment.shareByType(1, MediaType.QQFRIEND.toString(), fragment.buildShareContent(current, MediaType.QQFRIEND));
                break;
        }
    }
}
