/*
 * Opens the detail screen for a thread the user posted when a row of the fragment's list is
 * tapped, passing the thread's discussion id as a string extra under "bbsid".
 */
package com.baidu.zuowen.ui.user.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.zuowen.ui.circle.bbs.BBSDetailActivity;
import com.baidu.zuowen.ui.user.data.getsendbbs.List;

class BbsItemClickListener implements AdapterView.OnItemClickListener {
    final BBS_SendFragment fragment;

    BbsItemClickListener(BBS_SendFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The intent is built before the item check, so a tap on a row that is not a thread
        // creates an intent but never starts it.
        Intent intent = new Intent(fragment.getActivity(), BBSDetailActivity.class);
        Object item = parent.getAdapter().getItem(position);
        //检查是不是点击了真的回帖项，而不是头部或脚部
        if (item != null && item instanceof List) {
            String BBSID = ((List) item).getDiscussionId() + "";
            intent.putExtra("bbsid", BBSID);
            fragment.startActivity(intent);
        }
    }
}
