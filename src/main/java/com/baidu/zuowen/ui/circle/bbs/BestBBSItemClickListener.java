/*
 * Opens a post from the list: when the tapped adapter item is a circledetail List entry, its
 * discussion id becomes the bbsid extra for BBSDetailActivity.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.zuowen.helper.StatUtils;
import com.baidu.zuowen.ui.circle.bbs.data.circledetail.List;

class BestBBSItemClickListener implements AdapterView.OnItemClickListener {
    final BestBBSListFragment fragment;

    BestBBSItemClickListener(BestBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), BBSDetailActivity.class);
        Object item = parent.getAdapter().getItem(position);
        // Items of any other type start nothing, yet StatUtils below still records the click.
        if (item != null && item instanceof List) {
            List discussion = (List) item;
            intent.putExtra("bbsid", "" + discussion.getDiscussionId());
            fragment.startActivity(intent);
        }
        StatUtils.MTJClick("circle_bbs_click_v5");
    }
}
