/*
 * Opens the visitor profile of the user who posted a row when that row's avatar is clicked,
 * passing the poster's user id as a string extra under "user_id".
 */
package com.baidu.zuowen.ui.user.bbs;

import android.content.Intent;
import android.view.View;

import com.baidu.zuowen.ui.user.visitor.VisitUserDetailActivity;

class UserAvatarClickListener implements View.OnClickListener {
    final BBS_SendFragment.SendAdapter listAdapter;

    UserAvatarClickListener(BBS_SendFragment.SendAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }


    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold the row position as text and that position must lie
        // within items; a missing tag throws NullPointerException, and non-numeric text throws
        // NumberFormatException.
        int position = Integer.parseInt(v.getTag().toString());

        Intent intent = new Intent(listAdapter.fragment.getActivity(),
                VisitUserDetailActivity.class);
        intent.putExtra("user_id", listAdapter.items.get(position).getUserId()
                + "");
        listAdapter.fragment.getActivity().startActivity(intent);
    }
}
