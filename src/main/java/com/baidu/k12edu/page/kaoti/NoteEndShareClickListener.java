/*
 * Shares the note from its end page. Each tap logs a statistics event with the note id and a
 * second parameter of 1 and records a noteDetailPage event through StatService. It then builds
 * share content for the platform matching the tapped view and passes it to shareWithType. It
 * follows NoteShareClickListener but goes through shareWithType with an extra trailing 1 and adds
 * the statistics event.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.mobstat.StatService;

/**
 * 笔记统计尾页面，分享按钮统计
 */
class NoteEndShareClickListener implements View.OnClickListener {

    final NoteDetailFragment fragment;

    NoteEndShareClickListener(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JSONObject params = new JSONObject();
        // ctj_common_param_2 below is 1 here, against 2 in the exchange success event.
        params.put("ctj_common_param_1", fragment.noteId);
        params.put("ctj_common_param_2", 1);
        StatisticsUtils.onEventWithMemo(
                "ZhuangyuanNoteEndShare",
                "\u65b0\u7248\u72b6\u5143\u7b14\u8bb0\u5c3e\u9875\u5206\u4eab\u6309\u94ae\u70b9\u51fb",
                NLogConstants.param3280, params);
        // 分享
        StatService.onEvent(fragment.getActivity(),
                "noteDetailPage",
                "noteDetailPage");
        // Starts as null and is assigned in every branch before it is used.
        ShareContent content = null;
        // The view id picks one MediaType, which is used both to build the content and, as a
        // string, to name the platform for shareWithType.
        switch (v.getId()) {
            // 微信朋友圈
            case R.id.tv_share_weixin_timeline:
                // buildShareContent gets an empty first argument in every branch.
                content = fragment.buildShareContent("", MediaType.WEIXIN_TIMELINE);
                fragment.shareWithType(1, MediaType.WEIXIN_TIMELINE.toString(), content, 1);
                break;
            // 微信
            case R.id.tv_share_weixin:
                content = fragment.buildShareContent("", MediaType.WEIXIN_FRIEND);
                fragment.shareWithType(1, MediaType.WEIXIN_FRIEND.toString(), content, 1);
                break;
            // qq空间
            case R.id.tv_share_qqzone:
                content = fragment.buildShareContent("", MediaType.QZONE);
                fragment.shareWithType(1, MediaType.QZONE.toString(), content, 1);
                break;
            // qq 好友
            case R.id.tv_share_qqfriend:
                content = fragment.buildShareContent("", MediaType.QQFRIEND);
                fragment.shareWithType(1, MediaType.QQFRIEND.toString(), content, 1);
                break;
            // 新浪微博
            case R.id.tv_share_weibo:
                content = fragment.buildShareContent("", MediaType.SINAWEIBO);
                fragment.shareWithType(1, MediaType.SINAWEIBO.toString(), content, 1);
                break;
            // Any id not listed shares to QQ friends, the same as tv_share_qqfriend.
            default:
                content = fragment.buildShareContent("", MediaType.QQFRIEND);
                fragment.shareWithType(1, MediaType.QQFRIEND.toString(), content, 1);
                break;
        }
    }
}
