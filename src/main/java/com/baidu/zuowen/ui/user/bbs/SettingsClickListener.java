/*
 * Opens the system Settings screen, started from the reply fragment, so the user can fix the
 * network.
 */
package com.baidu.zuowen.ui.user.bbs;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener 
{
	final BBS_ReplyFragment fragment;
	SettingsClickListener(BBS_ReplyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) 
	{
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		fragment.startActivity(intent);
	}
}
