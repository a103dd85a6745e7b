/*
 * Dismisses the reply fragment's delete dialog when the user cancels.
 */
package com.baidu.zuowen.ui.user.bbs;

import com.baidu.zuowen.widget.DialogCancelListener;

class ReplyCancelListener implements DialogCancelListener 
{
	final BBS_ReplyFragment fragment;
	
	ReplyCancelListener(BBS_ReplyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override	
	public void onCancel() 
	{
		fragment.dialog.dismiss();
	}
}
