/*
 * Click handler for retrying that hides the empty view, shows loading, then reloads the fragment's
 * data.
 */
package com.baidu.k12edu.page.library;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final LibraryFragment fragment;

	ReloadClickListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideEmpty();
		fragment.showLoading();
		fragment.loadData();
	}
}
