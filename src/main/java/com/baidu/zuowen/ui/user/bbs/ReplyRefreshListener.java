/*
 * Links the reply list's pull gestures to BBS_ReplyFragment: pulling down reloads through loadData
 * and pulling up asks for more through loadMore.
 */
package com.baidu.zuowen.ui.user.bbs;

import android.widget.ListView;

import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class ReplyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final BBS_ReplyFragment fragment;
	
	ReplyRefreshListener(BBS_ReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) 
	{
		fragment.loadData();
	} 

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) 
	{
		fragment.loadMore();
	}
}
