/*
 * Opens the detail screen for a tapped row of the circle's discussion list. The row's discussion
 * id is passed as the "bbsid" extra and recorded through the fragment.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.zuowen.helper.StatUtils;
import com.baidu.zuowen.ui.circle.bbs.data.circledetail.List;

class AllBBSListItemClickListener implements AdapterView.OnItemClickListener {
    final AllBBSListFragment fragment;

    AllBBSListItemClickListener(AllBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatUtils.MTJClick("circle_bbs_click_v5");
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), BBSDetailActivity.class);
            // The item is read from the list's own adapter. An item that is null or not a List is
            // ignored, although the click has already been counted.
            Object obj = parent.getAdapter().getItem(position);
            if (obj != null && obj instanceof List) {
                // Appending to a string turns the discussion id into its text form for the extra
                // and for the record call.
                String bbsid = ((List) obj).getDiscussionId() + "";
                intent.putExtra("bbsid", bbsid);
                fragment.startActivity(intent);
                AllBBSListFragment.recordBbsDetail(bbsid);
            }
        }
    }
}
