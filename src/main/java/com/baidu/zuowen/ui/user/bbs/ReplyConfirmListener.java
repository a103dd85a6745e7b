/*
 * Handles confirmation of a reply deletion: it dismisses the dialog, then sends the stored row's
 * response id to deleteMsg.
 */
package com.baidu.zuowen.ui.user.bbs;

import com.baidu.zuowen.ui.user.data.getreplybbs.List;
import com.baidu.zuowen.widget.DialogConfirmListener;

class ReplyConfirmListener implements DialogConfirmListener {

	final BBS_ReplyFragment fragment;
	ReplyConfirmListener(BBS_ReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() 
	{
		fragment.dialog.dismiss();
		List item = fragment.adapter.getDeleteItem();
		// Nothing is sent if no row is stored or it has no response id.
		if (item != null && item.getResponseId() != null)
		{
			long deleteId[] = new long[] { item.getResponseId() };
			fragment.deleteMsg(deleteId);
		}
	}
}
