/*
 * Opens the detail screen for a pinned discussion tapped in the circle list. The tapped view's tag
 * holds its index into the circle data's sticky discussion list. The matching entry's id goes out
 * as the "bbsid" extra, and the click is then logged to three statistics services.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.zuowen.helper.StatUtils;

import java.util.List;

class StickyBBSClickListener implements View.OnClickListener {
    final AllBBSListFragment fragment;

    StickyBBSClickListener(AllBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tag must be set and hold a decimal integer; for example, "2" selects the third
        // entry. A missing or non-numeric tag throws before any other check.
        int index = Integer.parseInt(view.getTag().toString());
        if (fragment.circleDetail != null && fragment.circleDetail.getData() != null) {
            List<com.baidu.zuowen.ui.circle.bbs.data.circledetail.StikyDiscussionList> stikyDiscussionList = fragment.circleDetail.getData().getStikyDiscussionList();
            // A null list or a null entry at that index makes the click do nothing.
            if ((stikyDiscussionList != null) && (stikyDiscussionList.get(index) != null)) {
                com.baidu.zuowen.ui.circle.bbs.data.circledetail.StikyDiscussionList bbs = stikyDiscussionList.get(index);
                Intent bbsIntent = new Intent(fragment.getActivity(), BBSDetailActivity.class);
                bbsIntent.putExtra("bbsid", bbs.getDiscussionId() + "");
                fragment.startActivity(bbsIntent);
                StatUtils.MTJClick("bbs_list_stick_click_v6");
                // A failure inside this block only prints a stack trace. The detail screen has
                // already been started by then.
                try {
                    StatisticsManager.getInstance().sendEvent("bbs_stick_click", "act_id", 3031);
                    JSONObject obj = new JSONObject();
                    // The memo object carries the discussion id under ctj_common_param_1.
                    obj.put("ctj_common_param_1", bbs.getDiscussionId());
                    StatisticsUtils.onEventWithMemo("bbs_top_tie_stick_click", "act_id", com.baidu.commonx.nlog.NLogConstants.param3294, obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
