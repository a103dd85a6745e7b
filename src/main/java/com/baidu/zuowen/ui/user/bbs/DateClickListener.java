/*
 * Handles a tap that retries loading on the reply page: it sets the given text view to
 * AppUtil2.getRandomErrorMessageId(), shows the loading view and calls loadData on
 * BBS_ReplyFragment.
 */
package com.baidu.zuowen.ui.user.bbs;

import android.view.View;
import android.widget.TextView;

import com.baidu.zuowen.helper.AppUtil2;

class DateClickListener implements View.OnClickListener {
	final BBS_ReplyFragment fragment;
	DateClickListener(BBS_ReplyFragment fragment,TextView dateClick) {
		this.fragment = fragment;
		this.dateClick = dateClick;
	}

	final TextView dateClick;
	@Override
	public void onClick(View view) 
	{
		dateClick.setText(AppUtil2.getRandomErrorMessageId());
		fragment.showLoading();
		fragment.loadData();
	}
}
