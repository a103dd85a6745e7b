/*
 * Starts deleting a reply on a long press: it stores the pressed row in ReplyAdapter and shows the
 * fragment's confirmation dialog.
 */
package com.baidu.zuowen.ui.user.bbs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

class ReplyItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final BBS_ReplyFragment fragment;
	
	ReplyItemLongClickListener(BBS_ReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) 
	{
		// 获取删除的item对象
		Object item = parent.getAdapter().getItem(position);
		// The cast relies on ListView wrapping its adapter in a HeaderViewListAdapter, which it
		// does once header views are added.
		BBS_ReplyFragment.ReplyAdapter adapter = (BBS_ReplyFragment.ReplyAdapter) ((HeaderViewListAdapter) parent
				.getAdapter()).getWrappedAdapter();
		adapter.setDeleteObject(item);
		fragment.showDeleteDialog();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

}
