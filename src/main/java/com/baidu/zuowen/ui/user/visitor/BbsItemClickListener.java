/*
 * Opens the discussion detail screen when a row of the visited user's post list is tapped. The
 * tapped post's id goes into the "bbsid" extra as a string. A row whose item is null or not a
 * MyDiscussion starts nothing.
 */
package com.baidu.zuowen.ui.user.visitor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.zuowen.ui.circle.bbs.BBSDetailActivity;
import com.baidu.zuowen.ui.user.visitor.data.visitorinfo.MyDiscussion;

/**
 * OnItemClickListener for bbs list
 */
class BbsItemClickListener implements AdapterView.OnItemClickListener {

    final VisitUserDetailActivity activity;

    BbsItemClickListener(final VisitUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        Intent intent = new Intent(activity, BBSDetailActivity.class);
        // The item is read through the parent's adapter, not DiscussionAdapter, so the position is
        // resolved against the list as displayed, header rows included, and a header row yields no
        // MyDiscussion.
        Object item = parent.getAdapter().getItem(position);
        if (item != null && item instanceof MyDiscussion) {
            // The id is turned into a String by concatenating an empty string, because the detail
            // screen receives the extra as text.
            intent.putExtra("bbsid", ((MyDiscussion) item).getDiscussionId() + "");
            activity.startActivity(intent);
        }
    }
}
