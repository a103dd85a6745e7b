/*
 * Opens BBSDetailActivity for the tapped reply row, passing the row's discussion id as the string
 * extra "bbsid".
 */
package com.baidu.zuowen.ui.user.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.zuowen.ui.circle.bbs.BBSDetailActivity;
import com.baidu.zuowen.ui.user.data.getreplybbs.List;

class ReplyItemClickListener implements AdapterView.OnItemClickListener 
{

	final BBS_ReplyFragment fragment;
	ReplyItemClickListener(BBS_ReplyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) 
	{
		Intent intent = new Intent(fragment.getActivity(), BBSDetailActivity.class);
		// The item is read through the list's own adapter, whose positions include header rows.
		Object item = adapterView.getAdapter().getItem(position);
		// The type check skips taps on anything that is not a reply row, such as a header, so
		// those taps open nothing.
		if (item != null && item instanceof List) 
		{
			intent.putExtra("bbsid", (((List) item).getDiscussionId()) + "");
			fragment.startActivity(intent);
		}
	}

}
